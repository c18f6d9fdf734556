/*
 * Holds a reply listing transfer records between cloud phones: a status and a list of entries,
 * each naming an origin and a target phone by ids and carrying a nested object with details for
 * each phone. The getters for the nested phone objects and their access-info objects create an
 * empty instance on first read when none is set. A chain such as
 * getOriginPhone().getAccessInfo().getDeviceId() therefore does not throw on missing data and
 * yields "" for the device id. Every numeric field is a boxed Integer and reads null when absent.
 */
package com.torvenix.cloudphone.data.cloudphone;

import java.util.List;

public class TransferResponse {

    /**
     * status is a boxed Integer, so comparing it with == against an int unboxes it and throws
     * NullPointerException when it was never set. content likewise stays null until set, with no
     * empty-list default.
     */
    private Integer status;
    private List<ContentDTO> content;

    public List<ContentDTO> getContent() {
        return content;
    }

    public Integer getStatus() {
        return status;
    }

    public void setContent(List<ContentDTO> content) {
        this.content = content;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * One transfer entry. Its id fields refer to the phones only by number; originPhone and
     * targetPhone carry the details.
     */
    public static class ContentDTO {

        private Integer id;
        /**
         * The ids and state are Integer, so each can be null; unboxing one into an int, as in int
         * s = getState(), throws when the value is missing.
         */
        private Integer originUserPhoneId;
        private Integer originPhoneId;
        private Integer targetCloudPhoneId;
        private String backupFileUrl;
        private Integer state;
        private String reason;
        private OriginPhoneDTO originPhone;
        private TargetPhoneDTO targetPhone;
        private Integer targetUserPhoneId;

        public String getBackupFileUrl() {
            return backupFileUrl;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Lazily fills a missing originPhone with an empty OriginPhoneDTO and stores it, so
         * repeated calls return the same object and changes made to it persist in this entry.
         */
        public OriginPhoneDTO getOriginPhone() {
            if (originPhone==null)
                originPhone = new OriginPhoneDTO();
            return originPhone;
        }

        public Integer getOriginPhoneId() {
            return originPhoneId;
        }

        public Integer getOriginUserPhoneId() {
            return originUserPhoneId;
        }

        public String getReason() {
            return reason;
        }

        public Integer getState() {
            return state;
        }

        public Integer getTargetCloudPhoneId() {
            return targetCloudPhoneId;
        }

        /**
         * Follows the same lazy rule as getOriginPhone: the first read with no target phone stores
         * a new empty TargetPhoneDTO.
         */
        public TargetPhoneDTO getTargetPhone() {
            if (targetPhone==null)
                targetPhone = new TargetPhoneDTO();
            return targetPhone;
        }

        public Integer getTargetUserPhoneId() {
            return targetUserPhoneId;
        }

        public void setBackupFileUrl(String backupFileUrl) {
            this.backupFileUrl = backupFileUrl;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Passing null clears the origin phone, but the next getOriginPhone call replaces it with
         * a fresh empty object, so the getter never reports null.
         */
        public void setOriginPhone(OriginPhoneDTO originPhone) {
            this.originPhone = originPhone;
        }

        public void setOriginPhoneId(Integer originPhoneId) {
            this.originPhoneId = originPhoneId;
        }

        public void setOriginUserPhoneId(Integer originUserPhoneId) {
            this.originUserPhoneId = originUserPhoneId;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public void setTargetCloudPhoneId(Integer targetCloudPhoneId) {
            this.targetCloudPhoneId = targetCloudPhoneId;
        }

        /**
         * Works like setOriginPhone: null is accepted and is later replaced with an empty
         * TargetPhoneDTO by the getter.
         */
        public void setTargetPhone(TargetPhoneDTO targetPhone) {
            this.targetPhone = targetPhone;
        }

        public void setTargetUserPhoneId(Integer targetUserPhoneId) {
            this.targetUserPhoneId = targetUserPhoneId;
        }

        /**
         * Details of the phone a transfer starts from. Its fields have the same names and types as
         * TargetPhoneDTO, but the two are separate classes, each with its own nested
         * AccessInfoDTO. An object of one therefore cannot be assigned to a field of the other.
         */
        public static class OriginPhoneDTO {

            private Integer id;
            private String instanceId;
            private String name;
            private Integer status;
            private Integer maintenanceStatus;
            private Integer source;
            private String endTime;
            private Integer type;
            /**
             * phoneNo starts as "", so an empty origin phone returns an empty number, while in
             * TargetPhoneDTO the same field starts null.
             */
            private String phoneNo="";
            private AccessInfoDTO accessInfo;
            private Integer cloudPhoneId;
            private Integer specId;
            private Integer phoneStatus;
            private Integer phoneImageId;
            private String serverId;

            /**
             * Creates and stores an empty AccessInfoDTO on first read when none is set, and
             * returns that same object on later calls.
             */
            public AccessInfoDTO getAccessInfo() {
                if (accessInfo==null)
                    accessInfo = new AccessInfoDTO();
                return accessInfo;
            }

            public Integer getCloudPhoneId() {
                return cloudPhoneId;
            }

            public String getEndTime() {
                return endTime;
            }

            public Integer getId() {
                return id;
            }

            public String getInstanceId() {
                return instanceId;
            }

            public Integer getMaintenanceStatus() {
                return maintenanceStatus;
            }

            public String getName() {
                return name;
            }

            public Integer getPhoneImageId() {
                return phoneImageId;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public Integer getPhoneStatus() {
                return phoneStatus;
            }

            public String getServerId() {
                return serverId;
            }

            public Integer getSource() {
                return source;
            }

            public Integer getSpecId() {
                return specId;
            }

            public Integer getStatus() {
                return status;
            }

            public Integer getType() {
                return type;
            }

            /**
             * Null may be stored here; the next getAccessInfo call then puts a new empty object in
             * its place.
             */
            public void setAccessInfo(AccessInfoDTO accessInfo) {
                this.accessInfo = accessInfo;
            }

            public void setCloudPhoneId(Integer cloudPhoneId) {
                this.cloudPhoneId = cloudPhoneId;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setInstanceId(String instanceId) {
                this.instanceId = instanceId;
            }

            public void setMaintenanceStatus(Integer maintenanceStatus) {
                this.maintenanceStatus = maintenanceStatus;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhoneImageId(Integer phoneImageId) {
                this.phoneImageId = phoneImageId;
            }

            public void setPhoneNo(String phoneNo) {
                this.phoneNo = phoneNo;
            }

            public void setPhoneStatus(Integer phoneStatus) {
                this.phoneStatus = phoneStatus;
            }

            public void setServerId(String serverId) {
                this.serverId = serverId;
            }

            public void setSource(Integer source) {
                this.source = source;
            }

            public void setSpecId(Integer specId) {
                this.specId = specId;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            /**
             * Access details of the origin phone. deviceId starts as "" and ucid starts null, so
             * on a fresh object only deviceId reads non-null.
             */
            public static class AccessInfoDTO {

                private String deviceId="";
                private String ucid;

                public String getDeviceId() {
                    return deviceId;
                }

                public String getUcid() {
                    return ucid;
                }

                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                public void setUcid(String ucid) {
                    this.ucid = ucid;
                }
            }
        }

        /**
         * Details of the phone a transfer goes to, with the same fields and lazy access-info
         * getter as OriginPhoneDTO.
         */
        public static class TargetPhoneDTO {

            private Integer id;
            private String instanceId;
            private Integer cloudPhoneId;
            private String name;
            private Integer status;
            private Integer maintenanceStatus;
            private Integer source;
            private String endTime;
            private AccessInfoDTO accessInfo;
            private Integer type;
            private Integer specId;
            /**
             * phoneNo has no default here, so getPhoneNo on an empty target phone returns null,
             * while the origin side returns "".
             */
            private String phoneNo;
            private Integer phoneStatus;
            private Integer phoneImageId;
            private String serverId;

            /**
             * As on the origin side, a missing access-info object is created empty, stored and
             * returned.
             */
            public AccessInfoDTO getAccessInfo() {
                if (accessInfo==null)
                    accessInfo = new AccessInfoDTO();
                return accessInfo;
            }

            public Integer getCloudPhoneId() {
                return cloudPhoneId;
            }

            public String getEndTime() {
                return endTime;
            }

            public Integer getId() {
                return id;
            }

            public String getInstanceId() {
                return instanceId;
            }

            public Integer getMaintenanceStatus() {
                return maintenanceStatus;
            }

            public String getName() {
                return name;
            }

            public Integer getPhoneImageId() {
                return phoneImageId;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public Integer getPhoneStatus() {
                return phoneStatus;
            }

            public String getServerId() {
                return serverId;
            }

            public Integer getSource() {
                return source;
            }

            public Integer getSpecId() {
                return specId;
            }

            public Integer getStatus() {
                return status;
            }

            public Integer getType() {
                return type;
            }

            public void setAccessInfo(AccessInfoDTO accessInfo) {
                this.accessInfo = accessInfo;
            }

            public void setCloudPhoneId(Integer cloudPhoneId) {
                this.cloudPhoneId = cloudPhoneId;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setInstanceId(String instanceId) {
                this.instanceId = instanceId;
            }

            public void setMaintenanceStatus(Integer maintenanceStatus) {
                this.maintenanceStatus = maintenanceStatus;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhoneImageId(Integer phoneImageId) {
                this.phoneImageId = phoneImageId;
            }

            public void setPhoneNo(String phoneNo) {
                this.phoneNo = phoneNo;
            }

            public void setPhoneStatus(Integer phoneStatus) {
                this.phoneStatus = phoneStatus;
            }

            public void setServerId(String serverId) {
                this.serverId = serverId;
            }

            public void setSource(Integer source) {
                this.source = source;
            }

            public void setSpecId(Integer specId) {
                this.specId = specId;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            /**
             * Has the same shape as the origin's AccessInfoDTO, with deviceId starting as "" and
             * ucid as null, but is a distinct type.
             */
            public static class AccessInfoDTO {

                private String deviceId="";
                private String ucid;

                public String getDeviceId() {
                    return deviceId;
                }

                public String getUcid() {
                    return ucid;
                }

                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                public void setUcid(String ucid) {
                    this.ucid = ucid;
                }
            }
        }
    }
}
