/*
 * Mutable entry for one subject: a code, a name, a result, a credit and six separate mark values,
 * all kept as Strings. Values are stored exactly as given with no parsing, so a blank or
 * non-numeric mark is accepted, and every field starts as null. Result holds a list of these and
 * prints them through this class's toString.
 */
package com.ELRATEC.GPKResult.Model;

public class Subject {

    private String result;
    private String th_marks;
    /**
     * tot_marks is stored on its own and is not computed here from the other mark fields.
     */
    private String tot_marks;
    private String tw_marks;
    private String sub_name;
    private String sub_code;
    private String ts_marks;
    private String or_marks;
    private String credit;
    private String pr_marks;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTh_marks() {
        return th_marks;
    }

    public void setTh_marks(String th_marks) {
        this.th_marks = th_marks;
    }

    public String getTot_marks() {
        return tot_marks;
    }

    public void setTot_marks(String tot_marks) {
        this.tot_marks = tot_marks;
    }

    public String getTw_marks() {
        return tw_marks;
    }

    public void setTw_marks(String tw_marks) {
        this.tw_marks = tw_marks;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getSub_code() {
        return sub_code;
    }

    public void setSub_code(String sub_code) {
        this.sub_code = sub_code;
    }

    public String getTs_marks() {
        return ts_marks;
    }

    public void setTs_marks(String ts_marks) {
        this.ts_marks = ts_marks;
    }

    public String getOr_marks() {
        return or_marks;
    }

    public void setOr_marks(String or_marks) {
        this.or_marks = or_marks;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getPr_marks() {
        return pr_marks;
    }

    public void setPr_marks(String pr_marks) {
        this.pr_marks = pr_marks;
    }

    @Override
    public String toString() {
        // Unlike the other model classes, this prints all ten fields, each labelled by its field
        // name; unset fields show as null. The ClassPojo label does not name this class.
        return "ClassPojo [result = " + result + ", th_marks = " + th_marks + ", tot_marks = " + tot_marks + ", tw_marks = " + tw_marks + ", sub_name = " + sub_name + ", sub_code = " + sub_code + ", ts_marks = " + ts_marks + ", or_marks = " + or_marks + ", credit = " + credit + ", pr_marks = " + pr_marks + "]";
    }
}
