// Stand-in for the OpenInstall attribution SDK (com.fm.openinstall): install parameters (a JSON string).
package com.fm.openinstall.model;

public class AppData {
    private final String data;

    public AppData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
