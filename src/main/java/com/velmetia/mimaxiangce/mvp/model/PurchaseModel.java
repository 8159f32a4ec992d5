/*
 * Membership product list reply: result holds one entry per product, with an id, name, price, tag
 * and remarks.
 */
package com.velmetia.mimaxiangce.mvp.model;

import java.util.List;

/**
 * Description:会员商品列表
 */
public class PurchaseModel extends BaseModel {

    private String returnCode;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String productId;
        private String productName;
        /**
         * The price stays a string, so any sum or comparison needs parsing first.
         */
        private String discountPrice;
        private String tag;
        private String remarks;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getTag() {
            return tag;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
