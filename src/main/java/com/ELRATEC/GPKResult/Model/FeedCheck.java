/*
 * Mutable holder for four text fields, each reached through its getter and setter pair. Values are
 * stored as given, with no parsing or checks, and any field that is never set stays null.
 */
package com.ELRATEC.GPKResult.Model;

public class FeedCheck {

    private String copycase;
    private String feedbacksecond;
    private String feedback;
    private String allowawardmarksheet;


    public String getCopycase() {
        return copycase;
    }

    public void setCopycase(String copycase) {
        this.copycase = copycase;
    }

    public String getFeedbacksecond() {
        return feedbacksecond;
    }

    public void setFeedbacksecond(String feedbacksecond) {
        this.feedbacksecond = feedbacksecond;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getAllowawardmarksheet() {
        return allowawardmarksheet;
    }

    public void setAllowawardmarksheet(String allowawardmarksheet) {
        this.allowawardmarksheet = allowawardmarksheet;
    }

    @Override
    public String toString() {
        // Only feedback and allowawardmarksheet are printed. copycase and feedbacksecond never
        // appear, so two instances can print the same text yet differ.
        return "ClassPojo [feedback = " + feedback + ", allowawardmarksheet = " + allowawardmarksheet + "]";
    }
}
