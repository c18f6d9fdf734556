/*
 * Response model whose content is a list of reward records, each with a phone string, a reward
 * name and a creation time string, all read-only.
 */
package com.torvenix.cloudphone.data.cloudphone.share;

import com.torvenix.cloudphone.data.DataObject;

import java.util.List;

public class ShareRewardInfo extends DataObject<List<ShareRewardInfo.ContentBean>> {
    public static class ContentBean {
        private String phone;
        private String rewardName;
        private String createTime;

        public String getPhone() {
            return phone;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
