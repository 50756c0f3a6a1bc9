/*
 * Holds one category's name and URL as strings, both null until set.
 */
package com.ralmeno.poslicibih.models;

public class DataModel_Category {
    private String CategoryName;
    private String CateoryUrl;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    /**
     * The getter and setter keep the field's spelling CateoryUrl, so callers must use that exact
     * name.
     */
    public String getCateoryUrl() {
        return CateoryUrl;
    }

    public void setCateoryUrl(String cateoryUrl) {
        CateoryUrl = cateoryUrl;
    }
}
