/*
 * Models a response that lists plans: msg and status are plain fields, while the plan list arrives
 * encrypted in content. getContent decrypts it with CryptoUtils, parses it with Gson through
 * ContentWrapper, and caches the first successful list in temp. Each ContentBean pairs a device
 * Spec with a list of BillingCycleListBean price options. Each option may carry an ActivityBean
 * with its own price, dates and tag styling.
 */
package com.torvenix.cloudphone.data.cloudphone;

import com.google.gson.Gson;
import com.torvenix.cloudphone.data.cloudphone.group.Spec;
import com.torvenix.cloudphone.util.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudPhoneRechargeInfo {
    private String msg;
    private int    status;
    /**
     * 加密的套餐列表内容
     */
    private String content;
    /**
     * This field has no access modifier, so it is package-private and code in the same package can
     * read or set the cache directly. A list set here is returned by getContent with no decryption
     * at all.
     */
    List<ContentBean> temp;

    /**
     * 解密 content 后解析为套餐列表，解析成功的结果会被缓存
     */
    public List<ContentBean> getContent() {
        // Returns the cached list itself rather than a copy, so changes a caller makes to it
        // persist across calls.
        if (temp != null) {
            return temp;
        }
        // Decryption runs again on every call until a parse succeeds, because the failure paths
        // below never fill temp.
        String datas = CryptoUtils.decryptBase64WithKey(content, "YOUR_CONTENT_KEY");
        try {
            Gson           gson    = new Gson();
            // The decrypted text must be a JSON object with a "content" array. Gson fills
            // ContentBean fields by matching key names, so renaming a field changes which key it
            // reads.
            ContentWrapper wrapper = gson.fromJson(datas, ContentWrapper.class);
            // A null result, or an object lacking the array, falls through to a new empty list
            // that is not cached.
            if (wrapper != null && wrapper.content != null) {
                temp = wrapper.content;
                return temp;
            }
            return new ArrayList<>();
        } catch (Exception e) {
            // Parse errors are printed and turned into an empty list, so this path never returns
            // null.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Gson target for the decrypted object; only its content key is read.
     */
    public static class ContentWrapper {
        public List<ContentBean> content;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Gson creates each plan through the implicit no-arg constructor. As a result name stays ""
     * when its key is missing, while icon and billingCycleList stay null.
     */
    public static class ContentBean {
        private int                  sort;
        /**
         * Filled from the "phoneSpec" key. phoneSpecId is a separate int, and nothing here checks
         * the two against each other.
         */
        private Spec phoneSpec;
        private String               name = "";
        private int                  id;
        private String               icon;
        private int                  phoneSpecId;
        private List<BillingCycleListBean> billingCycleList;

        public List<BillingCycleListBean> getBillingCycleList() {
            // Returned exactly as parsed, so it is null when the JSON has no billingCycleList.
            // Callers must check it before iterating.
            return billingCycleList;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Spec getPhoneSpec() {
            // A missing spec is replaced by an empty Spec that is stored, so repeat calls return
            // the same object and changes to it persist.
            if (phoneSpec == null) {
                phoneSpec = new Spec();
            }
            return phoneSpec;
        }

        public int getPhoneSpecId() {
            return phoneSpecId;
        }

        /**
         * sort is only stored; this class does not order any list by it.
         */
        public int getSort() {
            return sort;
        }

        public void setBillingCycleList(List<BillingCycleListBean> billingCycleList) {
            this.billingCycleList = billingCycleList;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoneSpec(Spec phoneSpec) {
            this.phoneSpec = phoneSpec;
        }

        public void setPhoneSpecId(int phoneSpecId) {
            this.phoneSpecId = phoneSpecId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        /**
         * One billing option of a plan. The int price and discountPrice sit beside the string
         * fields priceYuan and discountPriceYuan, and nothing here derives one from the other, so
         * both kinds must come from the response.
         */
        public static class BillingCycleListBean {
            private int    id;
            private int    billingId;
            /**
             * cycle and cycleStr are separate strings and cycleNumber is a separate int, each
             * copied from its own key with no cross-checking.
             */
            private String cycle;
            private int    cycleNumber;
            private String cycleStr;
            private int    price;
            private String priceYuan;
            private String priceExplain;
            /**
             * 商品当前价格
             */
            private int           discountPrice;
            /**
             * 用户展示的商品当前价格
             */
            private String        discountPriceYuan;
            /**
             * 有效天数
             */
            private int           effectiveDay;
            private String        remark;
            /**
             * 剩余云机数量
             */
            private int           remainCloudPhoneNum;
            /**
             * 参与活动详情
             */
            private ActivityBean  activity;
            /**
             * 标签内容
             */
            private String        tagContent;
            /**
             * 标签底色
             */
            private String        tagBgColor;
            /**
             * 标签文字颜色
             */
            private String        tagWordColor;
            /**
             * 是否展示标签
             */
            private int           showTagFlag;
            /**
             * 卡片名称
             */
            private String        cardName;
            /**
             * 卡片说明文字
             */
            private String        cardExplainHtml;

            /**
             * Null when the option's JSON has no activity object, so check it before reading
             * activity prices or dates.
             */
            public ActivityBean getActivity() {
                return activity;
            }

            public int getBillingId() {
                return billingId;
            }

            public String getCardExplainHtml() {
                return cardExplainHtml;
            }

            public String getCardName() {
                return cardName;
            }

            public String getCycle() {
                return cycle;
            }

            public int getCycleNumber() {
                return cycleNumber;
            }

            public String getCycleStr() {
                return cycleStr;
            }

            public int getDiscountPrice() {
                return discountPrice;
            }

            public String getDiscountPriceYuan() {
                return discountPriceYuan;
            }

            /**
             * Kept as the raw int from the response; no date arithmetic uses it here.
             */
            public int getEffectiveDay() {
                return effectiveDay;
            }

            public int getId() {
                return id;
            }

            public int getPrice() {
                return price;
            }

            public String getPriceExplain() {
                return priceExplain;
            }

            public String getPriceYuan() {
                return priceYuan;
            }

            public int getRemainCloudPhoneNum() {
                return remainCloudPhoneNum;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * Returned as the raw int; this class attaches no meaning to any particular value.
             */
            public int getShowTagFlag() {
                return showTagFlag;
            }

            public String getTagBgColor() {
                return tagBgColor;
            }

            public String getTagContent() {
                return tagContent;
            }

            public String getTagWordColor() {
                return tagWordColor;
            }

            public void setActivity(ActivityBean activity) {
                this.activity = activity;
            }

            public void setBillingId(int billingId) {
                this.billingId = billingId;
            }

            public void setCardExplainHtml(String cardExplainHtml) {
                this.cardExplainHtml = cardExplainHtml;
            }

            public void setCardName(String cardName) {
                this.cardName = cardName;
            }

            public void setCycle(String cycle) {
                this.cycle = cycle;
            }

            public void setCycleNumber(int cycleNumber) {
                this.cycleNumber = cycleNumber;
            }

            public void setCycleStr(String cycleStr) {
                this.cycleStr = cycleStr;
            }

            public void setDiscountPrice(int discountPrice) {
                this.discountPrice = discountPrice;
            }

            public void setDiscountPriceYuan(String discountPriceYuan) {
                this.discountPriceYuan = discountPriceYuan;
            }

            public void setEffectiveDay(int effectiveDay) {
                this.effectiveDay = effectiveDay;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setPriceExplain(String priceExplain) {
                this.priceExplain = priceExplain;
            }

            public void setPriceYuan(String priceYuan) {
                this.priceYuan = priceYuan;
            }

            public void setRemainCloudPhoneNum(int remainCloudPhoneNum) {
                this.remainCloudPhoneNum = remainCloudPhoneNum;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setShowTagFlag(int showTagFlag) {
                this.showTagFlag = showTagFlag;
            }

            public void setTagBgColor(String tagBgColor) {
                this.tagBgColor = tagBgColor;
            }

            public void setTagContent(String tagContent) {
                this.tagContent = tagContent;
            }

            public void setTagWordColor(String tagWordColor) {
                this.tagWordColor = tagWordColor;
            }

            /**
             * Activity terms attached to a billing option. Its start and end times and its
             * runningStatus are kept as strings, unlike the int runningStatus in
             * CloudPhoneInfo.ContentBean, and no parsing or comparison of them happens here.
             */
            public static class ActivityBean {
                /**
                 * 活动结束时间
                 */
                private String endTime;
                /**
                 * 活动id
                 */
                private int    id;
                /**
                 * 是否参与过活动
                 */
                private boolean joinFlag;
                /**
                 * 参与活动次数限制
                 */
                private int     joinTimes;
                /**
                 * 活动价格
                 */
                private int     price;
                /**
                 * 用户展示的活动价格
                 */
                private String  priceYuan;
                /**
                 * 说明
                 */
                private String  remark;
                /**
                 * 活动状态
                 */
                private String  runningStatus;
                /**
                 * 活动开始时间
                 */
                private String  startTime;
                /**
                 * 标签底色
                 */
                private String  tagBgColor;
                /**
                 * 标签内容
                 */
                private String  tagContent;
                /**
                 * 标签文字颜色
                 */
                private String  tagWordColor;
                /**
                 * 目标用户群
                 */
                private String  targetGroups;

                public String getEndTime() {
                    return endTime;
                }

                public int getId() {
                    return id;
                }

                /**
                 * joinTimes is only stored; nothing in this class counts joins against it.
                 */
                public int getJoinTimes() {
                    return joinTimes;
                }

                /**
                 * Like the option's own price, this int sits beside a separate priceYuan string,
                 * with no conversion between them here.
                 */
                public int getPrice() {
                    return price;
                }

                public String getPriceYuan() {
                    return priceYuan;
                }

                public String getRemark() {
                    return remark;
                }

                public String getRunningStatus() {
                    return runningStatus;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getTagBgColor() {
                    return tagBgColor;
                }

                public String getTagContent() {
                    return tagContent;
                }

                public String getTagWordColor() {
                    return tagWordColor;
                }

                public String getTargetGroups() {
                    return targetGroups;
                }

                /**
                 * Gson sets the joinFlag field directly, so the "is" prefix on this getter has no
                 * effect on JSON mapping.
                 */
                public boolean isJoinFlag() {
                    return joinFlag;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setJoinFlag(boolean joinFlag) {
                    this.joinFlag = joinFlag;
                }

                public void setJoinTimes(int joinTimes) {
                    this.joinTimes = joinTimes;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public void setPriceYuan(String priceYuan) {
                    this.priceYuan = priceYuan;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setRunningStatus(String runningStatus) {
                    this.runningStatus = runningStatus;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public void setTagBgColor(String tagBgColor) {
                    this.tagBgColor = tagBgColor;
                }

                public void setTagContent(String tagContent) {
                    this.tagContent = tagContent;
                }

                public void setTagWordColor(String tagWordColor) {
                    this.tagWordColor = tagWordColor;
                }

                public void setTargetGroups(String targetGroups) {
                    this.targetGroups = targetGroups;
                }
            }
        }

        public static class PhoneSpecBean {
            private int    id;
            private String resolution;
            private int    ram;
            private int    cpu;
            private int    disk;

            public int getCpu() {
                return cpu;
            }

            public int getDisk() {
                return disk;
            }

            public int getId() {
                return id;
            }

            public int getRam() {
                return ram;
            }

            public String getResolution() {
                return resolution;
            }

            public void setCpu(int cpu) {
                this.cpu = cpu;
            }

            public void setDisk(int disk) {
                this.disk = disk;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRam(int ram) {
                this.ram = ram;
            }

            public void setResolution(String resolution) {
                this.resolution = resolution;
            }
        }
    }
}
