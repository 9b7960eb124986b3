// Stand-in for the vivo ad SDK, which no registry serves: the back link an ad offers, unused here.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
