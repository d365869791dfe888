/*
 * Holds the region, age and agreement settings that Gson maps from JSON, with each @SerializedName
 * giving the JSON key for its field. Field initializers act as fallbacks: a key missing from the
 * JSON keeps the default, so a payload without forbidden_age_confirm_count_limit yields 3. The
 * nested types describe the current region and version, an authorization status, the available
 * regions, and the agreement lists for each region group.
 */
package com.gs.android.menu.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContractsModel {

    public static final int VERIFY = 0;

    public static final int REFUSE = 1;

    public static final int PASS = 2;

    /**
     * Kept as a String, not an int; when the JSON omits the key the value stays "1999".
     */
    @SerializedName("default_birth_year")
    public String defaultBirthYear = "1999";

    @SerializedName("under_age_switch")
    public boolean underAgeSwitch = false;

    @SerializedName("auth_info")
    public AuthInfo authInfo;

    @SerializedName("agreement_config")
    public ArrayList<AgreementConfig> agreementConfigList;

    @SerializedName("availability_region")
    public ArrayList<AvailabilityRegion> availabilityRegionList;

    @SerializedName("forbidden_age_confirm_count_limit")
    public int forbiddenAgeConfirmCountLimit = 3;

    public CurrentContracts current;

    public static class CurrentContracts {
        @SerializedName("region_group_id")
        public int regionGroupId;
        @SerializedName("region_code")
        public String regionCode = "";
        public String version = "";
    }

    /**
     * Each status check calls equals on the constant with status as the argument, so a null status
     * from the JSON makes all three methods return false instead of throwing.
     */
    public static class AuthInfo {
        public long time;
        public String status = "";

        //授权状态
        String WAITING = "WAITING";
        String AUTHORIZED = "AUTHORIZED";
        String DENIED = "DENIED";

        //是否已成功授权
        public boolean isAuthorized() {
            return AUTHORIZED.equals(status);
        }

        //是否拒绝授权
        public boolean isDenied() {
            return DENIED.equals(status);
        }

        //是否等待授权中
        public boolean isWaiting() {
            return WAITING.equals(status);
        }
    }

    public static class AvailabilityRegion {
        @SerializedName("region_group_id")
        public int regionGroupId;

        @SerializedName("region_code")
        public String regionCode = "";

        @SerializedName("under_age")
        public int underAge = 0;

        @SerializedName("under_age_limited")
        public int underAgeLimited = 0;

        @SerializedName("age_verification_type")
        public int ageVerificationType = 0;

        /**
         * Unlike the other int settings of a region, which default to 0, this one defaults to 1
         * when the key is absent.
         */
        @SerializedName("auth_strategy")
        public int authStrategy = 1;

        public String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Agreements are grouped by region group: each config pairs a regionGroupId with the items
     * read from the JSON key "data".
     */
    public static class AgreementConfig {
        @SerializedName("region_group_id")
        public int regionGroupId;
        @SerializedName("data")
        public ArrayList<AgreementItem> agreementItems;

        public String version = "";
    }

    public static class AgreementItem {
        @SerializedName("agreement_id")
        public int agreementId;
        @SerializedName("agreement_type")
        public int agreementType;
        @SerializedName("show_content")
        public String showContent;
        @SerializedName("agreement_detail_url")
        public String agreementDetailUrl;

        @SerializedName("must_select")
        public int mustSelect;

        /**
         * Private unlike its siblings; Gson still fills it by reflection, and other classes can
         * read it only through getNightAgreementTips.
         */
        @SerializedName("night_agreement_tips")
        private String nightAgreementTips;

        public int getAgreementId() {
            return agreementId;
        }

        public int getAgreementType() {
            return agreementType;
        }

        public String getShowContent() {
            return showContent;
        }

        public String getAgreementDetailUrl() {
            return agreementDetailUrl;
        }

        public int getMustSelect() {
            return mustSelect;
        }

        public String getNightAgreementTips() {
            return nightAgreementTips;
        }
    }

}
