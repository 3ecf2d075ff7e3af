/*
 * Three-level region tree for a cascading picker: each Province holds its cities as Region
 * objects, and each Region holds District objects. Province and Region return their label as
 * picker text. District does not implement IPickerViewData, so it carries only value and label.
 */
package com.telnolia.zqt_driver.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province with its cities and their districts, as the region picker shows them. value is the
 * region code sent to the server.
 */
public class Province implements IPickerViewData {
    private int value;
    private String label;
    private List<Region> children;

    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public List<Region> getChildren() { return children; }
    public void setChildren(List<Region> children) { this.children = children; }

    @Override
    public String getPickerViewText() {
        // The picker shows label text only; value never appears on screen.
        return label;
    }

    /**
     * Middle level of the tree, between Province and District, with its own code and label.
     */
    public static class Region implements IPickerViewData {
        private int value;
        private String label;
        /**
         * Districts of this city, the third level of the tree.
         */
        private List<District> children;

        public int getValue() { return value; }
        public void setValue(int value) { this.value = value; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public List<District> getChildren() { return children; }
        public void setChildren(List<District> children) { this.children = children; }

        @Override
        public String getPickerViewText() {
            return label;
        }

        /**
         * Leaf level, with no children list.
         */
        public static class District {
            private int value;
            private String label;

            public int getValue() { return value; }
            public void setValue(int value) { this.value = value; }
            public String getLabel() { return label; }
            public void setLabel(String label) { this.label = label; }
        }
    }
}
