package com.ht.calclock.ui.activity

/** 伪装图标入口（ReplaceAppIconActivity 切换），行为同 SplashActivity */
class SwitchSplashActivity4 : SplashActivity()
