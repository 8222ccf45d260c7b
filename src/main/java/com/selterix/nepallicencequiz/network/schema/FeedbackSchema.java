/*
 * Holds the four text fields of a feedback message that AppRepository.sendFeedback hands to the
 * web service's submitFeedback call. The empty constructor and setters allow building it piece by
 * piece, while the four-argument constructor fills every field at once. No field is checked, so
 * any may be null.
 */
package com.selterix.nepallicencequiz.network.schema;

public class FeedbackSchema {
    private String Name, Email, Phone, Message;

    /**
     * Leaves all four fields null until the setters fill them.
     */
    public FeedbackSchema() {
    }

    public FeedbackSchema(String name, String email, String phone, String message) {
        Name = name;
        Email = email;
        Phone = phone;
        Message = message;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
