package com.ELRATEC.GPKResult.Model;

/**
 * The answer to a login: the status text and, when it succeeded, the student's fields.
 */
public class Student {

    private String status;
    private String uname;
    private String name;
    private String role;
    private String feedback;

    public String getStatus() {
        return status;
    }

    public String getUname() {
        return uname;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getFeedback() {
        return feedback;
    }
}
