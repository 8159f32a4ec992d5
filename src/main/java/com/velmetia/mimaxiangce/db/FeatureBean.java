/*
 * Holds one row of the FEATURE_BEAN table as a mutable object: image bytes plus size, mime type,
 * dimensions, name and album fields. FeatureBeanDao fills it through the full constructor or the
 * setters, reads it back through the getters, and assigns id after an insert. A null id marks an
 * object not yet stored.
 */
package com.velmetia.mimaxiangce.db;

/**
 * A picture stored in an album; featureId holds the album's id.
 */
public class FeatureBean {

    /**
     * Null until inserted. FeatureBeanDao then sets it to the new row id, and hasKey treats null
     * here as having no key.
     */
    private Long id;
    private Long featureId;
    /**
     * The array is kept and returned as given, with no copy, so later changes to it show through
     * in this object.
     */
    private byte[] featureByte;
    private String importTime;
    /**
     * A primitive, so an unset size reads as 0.0, and it is always written to its NOT NULL column.
     */
    private double size;
    private String mimeType;
    /**
     * Width and height default to 0 and are written as they are to NOT NULL columns.
     */
    private int width;
    private int height;
    private String name;
    private String albumName;
    private String albumCreateTime;
    /**
     * Persisted rather than view-only: FeatureBeanDao writes it as 1 or 0 and reads any nonzero
     * value back as true.
     */
    private boolean isChecked;

    public FeatureBean() {
    }

    /**
     * Full constructor used by FeatureBeanDao.readEntity, in column order.
     */
    public FeatureBean(Long id, Long featureId, byte[] featureByte, String importTime, double size,
                       String mimeType, int width, int height, String name, String albumName,
                       String albumCreateTime, boolean isChecked) {
        this.id = id;
        this.featureId = featureId;
        this.featureByte = featureByte;
        this.importTime = importTime;
        this.size = size;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.name = name;
        this.albumName = albumName;
        this.albumCreateTime = albumCreateTime;
        this.isChecked = isChecked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFeatureId() {
        return featureId;
    }

    public void setFeatureId(Long featureId) {
        this.featureId = featureId;
    }

    public byte[] getFeatureByte() {
        return featureByte;
    }

    public void setFeatureByte(byte[] featureByte) {
        this.featureByte = featureByte;
    }

    public String getImportTime() {
        return importTime;
    }

    public void setImportTime(String importTime) {
        this.importTime = importTime;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumCreateTime() {
        return albumCreateTime;
    }

    public void setAlbumCreateTime(String albumCreateTime) {
        this.albumCreateTime = albumCreateTime;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
