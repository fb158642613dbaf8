package com.ht.calclock.util

import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

object SocialSite {
    /**
     * Modifies the given user-agent string to spoof a desktop browser.
     */
    fun spoofDesktopUserAgent(originalUserAgent: String): String {
        // Remove the "; wv" token that indicates a system WebView
        val baseUserAgent = originalUserAgent.replace("; wv", "")
        return try {
            // Replaces the first parenthesised platform block, e.g. "(Linux; Android 14; Pixel)"
            // becomes "(X11; Linux x86_64)". If either parenthesis is missing, substring throws
            // and the input minus "; wv" is returned.
            val start = baseUserAgent.indexOf("(")
            val end = baseUserAgent.indexOf(")") + 1
            val uaInsideParentheses = baseUserAgent.substring(start, end)
            baseUserAgent.replace(uaInsideParentheses, "(X11; Linux x86_64)") // Example desktop Linux UA
        } catch (e: Throwable) {
            baseUserAgent // Return unmodified if an error occurs
        }
    }

    /**
     * Checks if the given URL indicates a Facebook login page.
     */
    fun isFacebookLoginUrl(url: String): Boolean = url.contains("facebook.com/login")

    /**
     * Checks if the URL is a Facebook mobile login page (e.g. "m.facebook.com/login").
     */
    fun isFacebookMobileLoginUrl(url: String): Boolean = url.contains("m.facebook.com/login")

    /**
     * Determines if the given User-Agent string indicates that a special desktop UA is applied.
     */
    fun isSpecialUserAgent(ua: String): Boolean = ua.contains("X11; Linux x86_64")

    /**
     * Checks whether the given URL and CookieManager indicate that the user is logged in.
     *
     * @param url The URL to check for the login cookie
     * @return true if login cookies are correctly set
     */
    fun hasLoginCookie(url: String): Boolean {
        val cookieStr = CookieManager.getInstance().getCookie(url)
        // A null or empty cookie string means not logged in.
        if (cookieStr.isNullOrEmpty()) return false

        val cookieMap =
            cookieStr.split(";").associate {
                val parts = it.split("=")
                parts[0].trim() to parts.getOrElse(1) { "" }.trim()
            }

        if (cookieMap.isEmpty()) return false

        return when {
            // Facebook and Instagram need both session cookies. Twitter and TikTok count as logged
            // in once any cookie exists. Other hosts never count.
            url.contains("facebook.com") ->
                cookieMap.containsKey("c_user") &&
                    cookieMap.containsKey("xs")

            url.contains("twitter.com") -> true
            url.contains("instagram.com") ->
                cookieMap.containsKey("ds_user_id") &&
                    cookieMap.containsKey("sessionid")

            url.contains("tiktok.com") -> true
            else -> false
        }
    }

    fun redirectToDesktopFacebookLogin(
        view: WebView,
        url: String,
    ) {
        // Load the desktop version by replacing "m.facebook.com" with "www.facebook.com"
        val reUrl = url.replace("m.facebook.com", "www.facebook.com")
        LogHelper.debug("redirectToDesktopFacebookLogin---: facebook login: reUrl: $reUrl")
        val currentUA = view.settings.userAgentString
        // The desktop UA must be set before loadUrl so the redirected request carries it.
        view.settings.userAgentString = spoofDesktopUserAgent(currentUA)
        LogHelper.debug("redirectToDesktopFacebookLogin---: facebook login: new:$reUrl")
        view.loadUrl(reUrl)
    }

    fun redirectWithDefaultUserAgent(
        view: WebView,
        url: String,
    ) {
        LogHelper.debug("redirectToDesktopFacebookLogin---: is not facebook login but user agent is special: $url")
        // Restores the platform default UA before loading, dropping the desktop spoof.
        view.settings.userAgentString = WebSettings.getDefaultUserAgent(view.context)
        view.loadUrl(url)
    }

    fun needsDesktopUserAgent(
        view: WebView,
        url: String,
    ): Boolean {
        val defaultUA = view.settings.userAgentString
        // A desktop UA is kept only on Facebook login pages; anywhere else the caller reverts it.
        return isSpecialUserAgent(defaultUA) && !isFacebookLoginUrl(url)
    }

    /**
     * Returns true only when a replacement load was started here.
     */
    fun handleUrlOverride(
        view: WebView,
        url: String,
    ): Boolean {
        // An m.facebook.com/login URL also matches isFacebookLoginUrl, so it is handled first and
        // never reaches the UA revert.
        if (isFacebookMobileLoginUrl(url)) {
            redirectToDesktopFacebookLogin(view, url)
            return true
        }

        if (needsDesktopUserAgent(view, url)) {
            redirectWithDefaultUserAgent(view, url)
            return true
        }

        return false
    }
}
