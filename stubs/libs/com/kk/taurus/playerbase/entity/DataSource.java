// Stand-in for playerbase's DataSource (com.kk.taurus.playerbase): the address of what to play.
package com.kk.taurus.playerbase.entity;

public class DataSource {
    private final String data;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
