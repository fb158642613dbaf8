package com.ht.calclock.service

import com.google.gson.reflect.TypeToken
import com.ht.calclock.data.TaskExpandBean

/**
 * Gson TypeToken，别名 TaskExpandBeanTokenC
 */
class TaskExpandBeanTokenC : TypeToken<TaskExpandBean>()
