package com.applovin.impl;

/** R8 outline helper of the app: a builder holding a + b. */
public final class ft_2 {
    public static StringBuilder e(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }
}
