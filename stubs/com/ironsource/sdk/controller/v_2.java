// Stand-in for the ironSource SDK internal class v_2 (obfuscated controller): the calls of the merged dispatcher cases; no SDK runs here.
package com.ironsource.sdk.controller;

public class v_2 {

    public final Sender M = new Sender();

    public final Sender V = new Sender();

    public String d = "IronSourceController";

    public Object r() {
        return null;
    }

    public static final class Sender {
        public void a(Object request) {
        }
    }
}
