/*
 * Thin pass-through: each of the two overloads of a hands its WebView and script arguments
 * unchanged to a static method of q1.f_2.
 */
package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import java.util.Set;

public class i_2
{
    public void a(WebView webView, String jsScript)
    {
        q1.f_2.j(webView, jsScript);
    }

    public void a(WebView context, String jsServiceScript, Set<String> verificationScriptResources, q1.f_2.a_2 callback)
    {
        q1.f_2.b(context, jsServiceScript, verificationScriptResources, callback);
    }
}
