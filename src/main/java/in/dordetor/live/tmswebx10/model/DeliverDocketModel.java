/*
 * Holds one CNote on a delivery run: its identity, package counts, consignor and consignee
 * details, COD values, and the proof-of-delivery data recorded at delivery. The only constructor
 * takes the CNote number, and equals and hashCode depend on that number alone, so two instances
 * with the same number count as one in sets and maps even when every other field differs. Most
 * text fields start empty and numbers at zero, with these exceptions: the list index starts at
 * -99, the DRS generation time and ratings start at "0", and the consignee coordinates start at
 * fixed non-zero values. Every field is public, and every getter and setter is a plain
 * pass-through.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class DeliverDocketModel implements Serializable {
    /**
     * The tenant id starts at 0 until set.
     */
    public int key_cnote_tenat_id;
    /**
     * Starts at -99, a value no non-negative list position can take, so an index that was never
     * assigned can be told apart from position 0.
     */
    public int key_cnote_list_index = -99;
    /**
     * Both package counts start at 0, and nothing here keeps the delivered count at or below this
     * total.
     */
    public int key_cnote_no_of_pkgs;
    public int key_cnote_deliverd_pkgs;


    /**
     * The user id is the only text field left null at construction; every other string starts as
     * "" or "0".
     */
    public String key_cnote_user_id;
    public String key_cnote_drs_no = "";
    /**
     * The constructor overwrites this value. equals and hashCode use it, so changing it while the
     * instance sits in a HashSet, or serves as a HashMap key, leaves that entry unreachable.
     */
    public String key_cnote_no = "";
    public String key_cnote_suffix = "";
    public String key_cnote_date = "";
    public String key_cnote_document_type = "";
    /**
     * Starts as "0" rather than empty, unlike the neighbouring text fields.
     */
    public String key_cnote_drs_generation_datetime = "0";
    public String key_cnote_consigner_name = "";
    public String key_cnote_consignee_name = "";
    public String key_cnote_consignee_address = "";
    public String key_cnote_consignee_contact_number = "";
    /**
     * The consignee coordinates start at the fixed values 19.0817 and 72.8414, so an unset
     * location looks the same as a real point at those values.
     */
    public double key_cnote_consignee_latitude = 19.0817;
    public double key_cnote_consignee_longitude = 72.8414;
    public String key_cnote_origin = "";
    public String key_cnote_destination = "";
    public String key_cnote_cod_flag = "";
    public String key_cnote_PayBase = "";


    /**
     * The COD amount starts at 0. The COD flag is a separate string, and nothing here ties the
     * flag to the amount.
     */
    public double key_cnote_cod_amount = 0;
    public String key_cnote_remark = "";
    /**
     * The delivery outcome fields all start empty except ratings, which starts as "0". The status,
     * update status and server status are three independent strings.
     */
    public String key_cnote_deliverd_person_name = "", key_cnote_reason_code = "", key_cnote_ratings = "0",
            key_cnote_relation = "", key_cnote_pincode = "", key_cnote_pod_type = "", key_cnote_pod_reason = "", key_cnote_delivery_datetime = "",
            key_cnote_app_version = "", key_cnote_status = "", key_cnote_update_status = "", key_cnote_server_status = "";


    /**
     * These three values start at 0.0 until set, unlike the consignee coordinates above, which
     * have non-zero defaults.
     */
    public double key_cnote_cod_collected;
    public double key_cnote_delivery_latitude;
    public double key_cnote_delivery_longitude;


    /**
     * The only constructor. A null cnoteNo is accepted; equals then takes its null branch and
     * hashCode returns 0.
     */
    public DeliverDocketModel(String cnoteNo) {
        this.key_cnote_no = cnoteNo;
    }

    // Dockets are equal when their CNote numbers match
    public boolean equals(Object object2) {
        // Any other object is not equal, and two missing CNote numbers are equal.
        if (!(object2 instanceof DeliverDocketModel)) return false;
        String other = ((DeliverDocketModel) object2).getKey_cnote_no();
        // For example, two dockets numbered "A1" are equal even when their statuses differ, while
        // "A1" and "a1" are not, because String.equals is case-sensitive.
        return key_cnote_no == null ? other == null : key_cnote_no.equals(other);
    }

    // Hash code follows the CNote number, matching equals
    @Override
    public int hashCode() {
        // For example, two dockets numbered "A1" both hash to "A1".hashCode(), so a HashSet keeps
        // only the first one added.
        return key_cnote_no == null ? 0 : key_cnote_no.hashCode();
    }

    public String getKey_cnote_PayBase() {
        return key_cnote_PayBase;
    }

    public String getKey_cnote_app_version() {
        return key_cnote_app_version;
    }

    public double getKey_cnote_cod_amount() {
        return key_cnote_cod_amount;
    }

    public double getKey_cnote_cod_collected() {
        return key_cnote_cod_collected;
    }

    public String getKey_cnote_cod_flag() {
        return key_cnote_cod_flag;
    }

    public String getKey_cnote_consignee_address() {
        return key_cnote_consignee_address;
    }

    public String getKey_cnote_consignee_contact_number() {
        return key_cnote_consignee_contact_number;
    }

    public double getKey_cnote_consignee_latitude() {
        return key_cnote_consignee_latitude;
    }

    public double getKey_cnote_consignee_longitude() {
        return key_cnote_consignee_longitude;
    }

    public String getKey_cnote_consignee_name() {
        return key_cnote_consignee_name;
    }

    public String getKey_cnote_consigner_name() {
        return key_cnote_consigner_name;
    }

    public String getKey_cnote_date() {
        return key_cnote_date;
    }

    public String getKey_cnote_deliverd_person_name() {
        return key_cnote_deliverd_person_name;
    }

    public int getKey_cnote_deliverd_pkgs() {
        return key_cnote_deliverd_pkgs;
    }

    public String getKey_cnote_delivery_datetime() {
        return key_cnote_delivery_datetime;
    }

    public double getKey_cnote_delivery_latitude() {
        return key_cnote_delivery_latitude;
    }

    public double getKey_cnote_delivery_longitude() {
        return key_cnote_delivery_longitude;
    }

    public String getKey_cnote_destination() {
        return key_cnote_destination;
    }

    // Misspelled alias of getKey_cnote_destination
    public String getKey_cnote_destinsation() {
        return key_cnote_destination;
    }

    public String getKey_cnote_document_type() {
        return key_cnote_document_type;
    }

    public String getKey_cnote_drs_generation_datetime() {
        // Returns "0" until set, not an empty string.
        return key_cnote_drs_generation_datetime;
    }

    public String getKey_cnote_drs_no() {
        return key_cnote_drs_no;
    }

    public int getKey_cnote_list_index() {
        return key_cnote_list_index;
    }

    public String getKey_cnote_no() {
        return key_cnote_no;
    }

    public int getKey_cnote_no_of_pkgs() {
        return key_cnote_no_of_pkgs;
    }

    public String getKey_cnote_origin() {
        return key_cnote_origin;
    }

    public String getKey_cnote_pincode() {
        return key_cnote_pincode;
    }

    public String getKey_cnote_pod_reason() {
        return key_cnote_pod_reason;
    }

    public String getKey_cnote_pod_type() {
        return key_cnote_pod_type;
    }

    /**
     * Ratings are held as text and read "0" until set.
     */
    public String getKey_cnote_ratings() {
        return key_cnote_ratings;
    }

    public String getKey_cnote_reason_code() {
        return key_cnote_reason_code;
    }

    public String getKey_cnote_relation() {
        return key_cnote_relation;
    }

    public String getKey_cnote_remark() {
        return key_cnote_remark;
    }

    public String getKey_cnote_server_status() {
        return key_cnote_server_status;
    }

    public String getKey_cnote_status() {
        return key_cnote_status;
    }

    public String getKey_cnote_suffix() {
        return key_cnote_suffix;
    }

    public int getKey_cnote_tenat_id() {
        return key_cnote_tenat_id;
    }

    public String getKey_cnote_update_status() {
        return key_cnote_update_status;
    }

    public String getKey_cnote_user_id() {
        // May return null, because the user id has no starting value.
        return key_cnote_user_id;
    }

    public void setKey_cnote_PayBase(String key_cnote_PayBase) {
        this.key_cnote_PayBase = key_cnote_PayBase;
    }

    public void setKey_cnote_app_version(String key_cnote_app_version) {
        this.key_cnote_app_version = key_cnote_app_version;
    }

    public void setKey_cnote_cod_amount(double key_cnote_cod_amount) {
        this.key_cnote_cod_amount = key_cnote_cod_amount;
    }

    /**
     * Stored as given, with no comparison against the COD amount.
     */
    public void setKey_cnote_cod_collected(double key_cnote_cod_collected) {
        this.key_cnote_cod_collected = key_cnote_cod_collected;
    }

    public void setKey_cnote_cod_flag(String key_cnote_cod_flag) {
        this.key_cnote_cod_flag = key_cnote_cod_flag;
    }

    public void setKey_cnote_consignee_address(String key_cnote_consignee_address) {
        this.key_cnote_consignee_address = key_cnote_consignee_address;
    }

    public void setKey_cnote_consignee_contact_number(String key_cnote_consignee_contact_number) {
        this.key_cnote_consignee_contact_number = key_cnote_consignee_contact_number;
    }

    public void setKey_cnote_consignee_latitude(double key_cnote_consignee_latitude) {
        // Replaces the fixed default coordinate; passing 0 stores 0, not the default.
        this.key_cnote_consignee_latitude = key_cnote_consignee_latitude;
    }

    public void setKey_cnote_consignee_longitude(double key_cnote_consignee_longitude) {
        this.key_cnote_consignee_longitude = key_cnote_consignee_longitude;
    }

    public void setKey_cnote_consignee_name(String key_cnote_consignee_name) {
        this.key_cnote_consignee_name = key_cnote_consignee_name;
    }

    public void setKey_cnote_consigner_name(String key_cnote_consigner_name) {
        this.key_cnote_consigner_name = key_cnote_consigner_name;
    }

    public void setKey_cnote_date(String key_cnote_date) {
        this.key_cnote_date = key_cnote_date;
    }

    public void setKey_cnote_deliverd_person_name(String key_cnote_deliverd_person_name) {
        this.key_cnote_deliverd_person_name = key_cnote_deliverd_person_name;
    }

    /**
     * Any int is stored, including a negative number or a count above key_cnote_no_of_pkgs.
     */
    public void setKey_cnote_deliverd_pkgs(int key_cnote_deliverd_pkgs) {
        this.key_cnote_deliverd_pkgs = key_cnote_deliverd_pkgs;
    }

    public void setKey_cnote_delivery_datetime(String key_cnote_delivery_datetime) {
        this.key_cnote_delivery_datetime = key_cnote_delivery_datetime;
    }

    public void setKey_cnote_delivery_latitude(double key_cnote_delivery_latitude) {
        this.key_cnote_delivery_latitude = key_cnote_delivery_latitude;
    }

    public void setKey_cnote_delivery_longitude(double key_cnote_delivery_longitude) {
        this.key_cnote_delivery_longitude = key_cnote_delivery_longitude;
    }

    /**
     * Writes the same field as setKey_cnote_destinsation, so whichever of the two is called last
     * decides the value.
     */
    public void setKey_cnote_destination(String key_cnote_destination) {
        this.key_cnote_destination = key_cnote_destination;
    }

    // Misspelled alias of setKey_cnote_destination
    public void setKey_cnote_destinsation(String key_cnote_destination) {
        this.key_cnote_destination = key_cnote_destination;
    }

    public void setKey_cnote_document_type(String key_cnote_document_type) {
        this.key_cnote_document_type = key_cnote_document_type;
    }

    public void setKey_cnote_drs_generation_datetime(String key_cnote_drs_generation_datetime) {
        this.key_cnote_drs_generation_datetime = key_cnote_drs_generation_datetime;
    }

    public void setKey_cnote_drs_no(String key_cnote_drs_no) {
        this.key_cnote_drs_no = key_cnote_drs_no;
    }

    /**
     * Overwrites the -99 start value, and no range check is made.
     */
    public void setKey_cnote_list_index(int key_cnote_list_index) {
        this.key_cnote_list_index = key_cnote_list_index;
    }

    /**
     * The hash depends on this value, so set it before adding the docket to a hash-based
     * collection, or else remove the docket and add it again.
     */
    public void setKey_cnote_no(String key_cnote_no) {
        this.key_cnote_no = key_cnote_no;
    }

    public void setKey_cnote_no_of_pkgs(int key_cnote_no_of_pkgs) {
        this.key_cnote_no_of_pkgs = key_cnote_no_of_pkgs;
    }

    public void setKey_cnote_origin(String key_cnote_origin) {
        this.key_cnote_origin = key_cnote_origin;
    }

    public void setKey_cnote_pincode(String key_cnote_pincode) {
        this.key_cnote_pincode = key_cnote_pincode;
    }

    public void setKey_cnote_pod_reason(String key_cnote_pod_reason) {
        this.key_cnote_pod_reason = key_cnote_pod_reason;
    }

    public void setKey_cnote_pod_type(String key_cnote_pod_type) {
        this.key_cnote_pod_type = key_cnote_pod_type;
    }

    public void setKey_cnote_ratings(String key_cnote_ratings) {
        this.key_cnote_ratings = key_cnote_ratings;
    }

    public void setKey_cnote_reason_code(String key_cnote_reason_code) {
        this.key_cnote_reason_code = key_cnote_reason_code;
    }

    public void setKey_cnote_relation(String key_cnote_relation) {
        this.key_cnote_relation = key_cnote_relation;
    }

    public void setKey_cnote_remark(String key_cnote_remark) {
        this.key_cnote_remark = key_cnote_remark;
    }

    public void setKey_cnote_server_status(String key_cnote_server_status) {
        this.key_cnote_server_status = key_cnote_server_status;
    }

    /**
     * Writes only the status field; the update and server status strings keep their own values.
     */
    public void setKey_cnote_status(String key_cnote_status) {
        this.key_cnote_status = key_cnote_status;
    }

    public void setKey_cnote_suffix(String key_cnote_suffix) {
        this.key_cnote_suffix = key_cnote_suffix;
    }

    public void setKey_cnote_tenat_id(int key_cnote_tenat_id) {
        this.key_cnote_tenat_id = key_cnote_tenat_id;
    }

    public void setKey_cnote_update_status(String key_cnote_update_status) {
        this.key_cnote_update_status = key_cnote_update_status;
    }

    public void setKey_cnote_user_id(String key_cnote_user_id) {
        this.key_cnote_user_id = key_cnote_user_id;
    }
}
