// Stand-in for the AMap SDK's SupportMapFragment: a plain support Fragment that map screens extend.
package com.amap.api.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
