package com.ht.calclock.service

import com.google.gson.reflect.TypeToken
import com.ht.calclock.data.TaskExpandBean

/**
 * Gson TypeToken，别名 TaskExpandBeanTokenL
 */
class TaskExpandBeanTokenL : TypeToken<TaskExpandBean>()
