/*
 * Hands the user off to other apps: the system browser, a deep link or package launch, the store
 * page, and the uninstall screen, plus checks for whether a package is installed. Every launch
 * raises AppLifecycleTracker's pending flag first and uses FLAG_ACTIVITY_NEW_TASK so a
 * non-Activity context can start it. Failures are caught and logged rather than thrown. The
 * methods chain fallbacks: openMarket falls back to openDeepLink with the web store URL, and
 * openDeepLink tries the link first and then the package's launch intent. The browser is chosen by
 * querying handlers for a fixed web URL and taking the first one that is not the store package.
 */
package com.ht.calclock.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.ht.calclock.service.ExceptionLogger
import com.ht.calclock.util.LogUtils.logDebug
import com.ht.calclock.util.LogUtils.logInfo

object ThirdHelp {

    /**
     * ThirdHelp的一些常量
     */
    object ThirdHelpConstants {
        /**
         * 默认谷歌的服务包名
         */
        const val playStorePackage: String = "com.android.vending"

        /**
         * 默认的webVIEW包名 （用来验证合法性）
         */
        const val webViewPackage: String = "com.google.android.webview"

        /**
         * 谷歌商店的链接前缀
         */
        const val playStoreUrlPrefix = "https://play.google.com/store/apps/details?id="
        /**
         * Prefixed to a package name in openMarket to open the store app's detail page.
         */
        const val marketUrlPrefix = "market://details?id="
        /**
         * Used only as a probe to find apps that handle web links; it is never opened.
         */
        const val googleUrl = "https://google.com/"

    }

    /**
     * 查询所有具备浏览能力的应用
     */
    private fun queryViewActivities(context: Context, url: String): List<ResolveInfo> {
        val viewActivityIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val pm = context.packageManager
        val activities: List<ResolveInfo>
        // From API 23, MATCH_ALL lists every matching activity, not only default ones, so
        // non-default browsers are included.
        val queryFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PackageManager.MATCH_ALL else 0
        activities = pm.queryIntentActivities(viewActivityIntent, queryFlag)
        return if (activities.isEmpty()) listOf() else activities
    }


    /**
     * 系统浏览器直接打开链接
     */
    fun openInBrowser(context: Context, link: String): Boolean {
        //系统浏览器打开
        val browsers = queryViewActivities(
            context,
            ThirdHelpConstants.googleUrl
        )
        //过滤掉谷歌商店
        var browserPackageName = ""
        // Takes the first handler in query order that is not the store; for example, the result
        // [com.android.vending, X] picks X.
        for (browser in browsers) {
            val packageName = browser.activityInfo.packageName
            if (packageName != ThirdHelpConstants.playStorePackage) {
                browserPackageName = packageName!!
                break
            }
        }

        // An empty name means no browser qualified, so nothing is launched and false is returned.
        if (browserPackageName.isEmpty()) {
            logInfo("没有可以响应的浏览器:$link")
            return false
        }
        var rst=false
        try {
            // The flag is raised before the launch attempt and stays raised if startActivity
            // throws.
            AppLifecycleTracker.getInstance()?.pending=true

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Pinning the package sends the link to the chosen browser rather than to a chooser or
            // the store.
            intent.setPackage(browserPackageName)
            context.startActivity(intent)
            // True means only that startActivity returned without throwing, not that the page
            // loaded.
            rst=true
        } catch (e: Exception) {
            ExceptionLogger.logException(e, StringBuilder("browserOpen:").append(link).append(" message:"))
            rst=false
        }
        return rst
    }
    /**
     * 跳转到外部
     * @param link  跳转的链接
     * @param pkg  跳转的应用包名
     */
    /**
     * 直接打开链接
     */
    fun openDeepLink(context: Context, link: String? = "",pkg:String? = "") {
        logDebug("请求dpLink link:${link} pkg:${pkg}")
        // The link is tried first, and returns on success; an empty link or a failed launch falls
        // through to the package.
        if(link.isNullOrEmpty()&&pkg.isNullOrEmpty())
        {
            logDebug("请求dpLink param都为空")
            return
        }
        if(!link.isNullOrEmpty())
        {
            try {
                AppLifecycleTracker.getInstance()?.pending=true

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // A link with no handling app throws here; the catch logs it and control moves on
                // to the package attempt.
                context.startActivity(intent)
                logDebug("请求dpLink 成功:${link}")
                return
            }catch (e:Exception)
            {
                logDebug("请求dpLink 失败:${link}")
            }
        }else
        {
            logDebug("请求dpLink link为空")
        }


        if(!pkg.isNullOrEmpty())
        {
            try {
               val pk= context.packageManager
                // Returns null when the package is not installed or has no launcher activity; that
                // case is only logged.
                val intent=pk.getLaunchIntentForPackage(pkg)
                if(intent==null)
                {
                    logDebug("请求dpLink pkg intent为空:${pkg}")
                }else
                {
                    AppLifecycleTracker.getInstance()?.pending=true
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    logDebug("请求dpLink 尝试使用pkg打开:${pkg}")
                }


            }catch (e:Exception)
            {
                logDebug("请求dpLink 尝试使用pkg打开失败:${pkg}")
            }
        }

    }

    /**
     * 跳转到谷歌商店
     * @param pkg  跳转的应用包名
     */
    fun openMarket(context: Context, pkg: String) {
        try {
            AppLifecycleTracker.getInstance()?.pending=true
            val marketIntent = Intent()
            marketIntent.data = Uri.parse(ThirdHelpConstants.marketUrlPrefix + pkg)
            marketIntent.action = Intent.ACTION_VIEW
            marketIntent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(marketIntent)

            logDebug("跳转market成功 $pkg")
        } catch (e: Exception)
        {

            logInfo("跳转market失败 $pkg")
            // Reached when no app handles the market scheme; pkg keeps its default "", so only the
            // web store link is tried.
            openDeepLink(context,ThirdHelpConstants.playStoreUrlPrefix+pkg)
        }
    }

    /**
     * 判断是否安装
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // An empty name returns false without querying the package manager.
        if(packageName.isEmpty())
        {
            //无效路径
            return false
        }
        try
        {
            // For a missing package, getPackageInfo throws NameNotFoundException instead of
            // returning null, so the catch is the not-installed path; other exceptions propagate.
            val packageInfo =
                context.packageManager.getPackageInfo(packageName, 0)
            logDebug("应用是否存在 true packageName:$packageName")
            return packageInfo!=null
        } catch (e: PackageManager.NameNotFoundException)
        {
            logDebug("应用是否存在 false packageName:$packageName")
            // Package not found
            return false
        }
    }
    /**
     * Does the same lookup as isPackageInstalled but returns the info, or null when the name is
     * empty or not found.
     */
    fun getPackageInfo3(context: Context, packageName: String): PackageInfo? {
        if(packageName.isEmpty())
        {
            //无效路径
            return null
        }
        try
        {
            val packageInfo =
                context.packageManager.getPackageInfo(packageName, 0)

            logDebug("应用包信息 true packageName:$packageName")
            return packageInfo
        } catch (e: PackageManager.NameNotFoundException)
        {
            logDebug("应用包信息 false packageName:$packageName")
        }
        return null

    }
    fun uninstallPackage(context: Context,pkg: String) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(pkg)) return
        try {
            AppLifecycleTracker.getInstance()?.pending=true
            val packageUri = Uri.parse("package:$pkg")
            // ACTION_DELETE with a package: URI opens the system uninstall confirmation; the
            // method returns without waiting for the user's choice.
            val uninstallIntent = Intent(Intent.ACTION_DELETE, packageUri)
            uninstallIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(uninstallIntent)
        } catch (e: Exception) {
            ExceptionLogger.logException(e, StringBuilder("uninstall"))
        }
    }
}
