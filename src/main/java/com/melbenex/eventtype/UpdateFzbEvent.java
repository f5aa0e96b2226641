/*
 * Event carrying an amount as a string; the constructor parameter fzb fills the field fzbsum.
 */
package com.melbenex.eventtype;

public class UpdateFzbEvent {

    private String fzbsum;

    public UpdateFzbEvent(String fzb) {
        this.fzbsum = fzb;
    }

    public String getFzbsum() {
        return fzbsum;
    }

    public void setFzbsum(String fzbsum) {
        this.fzbsum = fzbsum;
    }
}
