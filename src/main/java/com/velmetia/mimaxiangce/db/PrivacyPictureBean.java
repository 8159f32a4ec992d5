package com.velmetia.mimaxiangce.db;

/**
 * An intrusion record: the time of a wrong unlock attempt and the photo taken then.
 */
public class PrivacyPictureBean {

    /**
     * Null until inserted, then set from the generated row id.
     */
    private Long id;
    private byte[] privacyPicture;
    /**
     * Kept as text; nothing here checks or parses its format.
     */
    private String createTime;

    public PrivacyPictureBean() {
    }

    /**
     * Full constructor used by PrivacyPictureBeanDao.readEntity, in column order.
     */
    public PrivacyPictureBean(Long id, byte[] privacyPicture, String createTime) {
        this.id = id;
        this.privacyPicture = privacyPicture;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getPrivacyPicture() {
        return privacyPicture;
    }

    public void setPrivacyPicture(byte[] privacyPicture) {
        this.privacyPicture = privacyPicture;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
