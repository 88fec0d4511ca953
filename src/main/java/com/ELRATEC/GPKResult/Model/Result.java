/*
 * Mutable record of one result: a name, several text-valued totals and credits, and a list of
 * Subject entries. Every number-like value is kept as a String, so callers must parse it before
 * doing any arithmetic. Nothing here checks format or range. The implicit no-argument constructor
 * leaves every field null until its setter runs.
 */
package com.ELRATEC.GPKResult.Model;

import java.util.List;

public class Result {

    private String name;
    private String per;
    private String passclass;
    private String marks_tot;
    private String result;
    private String current_credit;
    /**
     * Holds whatever list the setter received. Neither setSubject nor getSubject copies it, so
     * changes made through either reference show up in this object.
     */
    private List<Subject> subject;
    private String marks_obtain;
    private String st_word;
    private String branch;
    private String tot_credit;
    private String prv_credit;

    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public String getPassclass() {
        return passclass;
    }

    public void setPassclass(String passclass) {
        this.passclass = passclass;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMarks_tot() {
        return marks_tot;
    }

    public void setMarks_tot(String marks_tot) {
        this.marks_tot = marks_tot;
    }

    public List<Subject> getSubject() {
        return subject;
    }

    public void setSubject(List<Subject> subject) {
        this.subject = subject;
    }

    public String getCurrent_credit() {
        return current_credit;
    }

    public void setCurrent_credit(String current_credit) {
        this.current_credit = current_credit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarks_obtain() {
        return marks_obtain;
    }

    public void setMarks_obtain(String marks_obtain) {
        this.marks_obtain = marks_obtain;
    }

    public String getSt_word() {
        return st_word;
    }

    public void setSt_word(String st_word) {
        this.st_word = st_word;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getTot_credit() {
        return tot_credit;
    }

    public void setTot_credit(String tot_credit) {
        this.tot_credit = tot_credit;
    }

    public String getPrv_credit() {
        return prv_credit;
    }

    public void setPrv_credit(String prv_credit) {
        this.prv_credit = prv_credit;
    }

    @Override
    public String toString() {
        // Prints the subject list through List.toString, which calls Subject.toString on each
        // entry; a null list prints as null. per, passclass and result are not included in the
        // output.
        return "ClassPojo [marks_tot = " + marks_tot + ", subject = " + subject + ", current_credit = " + current_credit + ", name = " + name + ", marks_obtain = " + marks_obtain + ", st_word = " + st_word + ", branch = " + branch + ", tot_credit = " + tot_credit + ", prv_credit = " + prv_credit + "]";
    }
}
