/*
 * Feeds synthetic camera frames to the scanner, checks where the decoded QR code leads, and checks
 * the torch toggle. openScanner runs before every test: it builds ScanActivity and reads its
 * private cameraManager field by reflection. showCode draws a code into a frame the size of the
 * preview and delivers it through the shadow camera's preview callback.
 */
package com.telnolia.zqt_driver._activity._scan;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._pay.PayActivity;
import com.telnolia.zxinglibrary.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanActivityTest extends AppTest {
    private ScanActivity scan;
    private CameraManager camera;

    @Before
    public void openScanner() {
        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The string must match the name of the activity's private field exactly.
        camera = ReflectionHelpers.getField(scan, "cameraManager");
    }

    /** Shows the camera a preview frame holding a QR code of the text (black on white luminance). */
    private void showCode(String text) throws Exception {
        int w = camera.getPreviewWidth();
        // Sized as a YUV 4:2:0 preview buffer: a luminance plane of w × h bytes followed by half
        // as many chroma bytes, hence × 3 / 2.
        byte[] frame = new byte[w * camera.getPreviewHeight() * 3 / 2];
        // Filling with 255 makes the whole luminance plane white; decoding reads only the
        // luminance plane.
        Arrays.fill(frame, (byte) 255);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (code.get(x, y)) {
                    // Dark modules become 0 at offset x + 170, y + 90, so the 300 × 300 code sits
                    // inside the frame. This stays in bounds only if the preview is at least 470
                    // pixels wide and 390 tall.
                    frame[(y + 90) * w + x + 170] = 0;
                }
            }
        }
        shadowOf(camera.getCamera()).invokePreviewCallback(frame);
    }

    @Test
    public void stationCodeOpensPayForThatStation() throws Exception {
        // Only the gas_customer_id value is passed on, as a string extra.
        showCode("http://api.gasapp.example/pay?gas_customer_id=1");
        Intent next = nextStarted(scan);
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("gasCustomerId"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void foreignCodeToastsAndCloses() throws Exception {
        // A code of the wrong form is refused, yet the scanner closes anyway.
        showCode("http://shop.example/item?id=1");
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(scan));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void torchTextTogglesAndFlashFollows() {
        TextView torch = scan.findViewById(R.id.tv_open_flashlight);
        assertEquals("打开手电筒", torch.getText().toString());
        torch.performClick();
        assertEquals("关闭手电筒", torch.getText().toString());
        // Each tap flips the label and also sets the camera's flash mode, which is read back from
        // the shadow camera's parameters.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getCamera().getParameters().getFlashMode());
        torch.performClick();
        assertEquals("打开手电筒", torch.getText().toString());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getCamera().getParameters().getFlashMode());
    }
}
