/*
 * Serializable value holder of nine public string fields describing a player. The fields can be
 * set directly or all at once through the full constructor; the no-argument constructor leaves
 * every field null.
 */
package com.sdk.bds.modle;

import java.io.Serializable;

public class GZLibPlayerInfo implements Serializable {

    public String role_name;
    public String profession_type;
    public String gender;
    public String level;
    public String b_role_id;
    public String b_account_id;
    public String b_tour_indicator;
    public String b_zone_id;
    public String b_sdk_uid;

    public GZLibPlayerInfo() {
    }

    /**
     * Arguments map one-to-one onto the fields of the same name, in declaration order.
     */
    public GZLibPlayerInfo(String role_name, String profession_type, String gender, String level, String b_role_id, String b_account_id, String b_tour_indicator, String b_zone_id, String b_sdk_uid) {
        this.role_name = role_name;
        this.profession_type = profession_type;
        this.gender = gender;
        this.level = level;
        this.b_role_id = b_role_id;
        this.b_account_id = b_account_id;
        this.b_tour_indicator = b_tour_indicator;
        this.b_zone_id = b_zone_id;
        this.b_sdk_uid = b_sdk_uid;
    }
}
