/*
 * EventBus message classes, each wrapping one FileMaskInfo record (or a list of them), passed from
 * the code that changes a vault or download record to the screens subscribed to that event class.
 */
package com.ht.calclock.events

import com.ht.calclock.room.FileMaskInfo

// EventBus messages carrying a vault or download record.

class FileMaskEvent(val data: FileMaskInfo)
class FileInsertedEvent(val data: FileMaskInfo)
class FileAttributesEvent(val data: FileMaskInfo)
class FileRotationEvent(val fileMaskInfo: FileMaskInfo)
class FileRotatedEvent(val fileMaskInfo: FileMaskInfo)
/**
 * event returns the same object as data, under another name.
 */
class DownloadEvent(val data: FileMaskInfo) {
    val event: FileMaskInfo get() = data
}
class DeleteDownloaderEvent(val data: FileMaskInfo) {
    val event: FileMaskInfo get() = data
}
class DeleteReDownloaderEvent(val data: FileMaskInfo)
class DownloadStateEvent(val type: Int, val data: FileMaskInfo)
class TaskCreatedEvent(val data: FileMaskInfo)
class WaitingForAudioEvent(val data: FileMaskInfo)
class InsufficientMemoryEvent(val data: FileMaskInfo)
class ConvertingEvent(val data: FileMaskInfo)
class ConversionProgressEvent(val data: FileMaskInfo)
class ConversionSuccessEvent(val data: FileMaskInfo)
class ConversionFailEvent(val data: FileMaskInfo)
/**
 * Carries the record plus a flag for whether receivers should refresh.
 */
class CopyImageStateEvent(val data: FileMaskInfo, val refresh: Boolean)
/**
 * The list is passed by reference, so sender and receivers share it.
 */
class EventBusMsg(val list: MutableList<FileMaskInfo>)
