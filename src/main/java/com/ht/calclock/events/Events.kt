package com.ht.calclock.events

import android.app.Activity
import android.content.Intent

// EventBus messages. `code` is the unused argument the posters pass (mostly 0).

/** Google Drive needs the user's consent; [intent] is the consent screen when Drive gave one. */
class AuthorizationPrompt(
    val activity: Activity,
    val intent: Intent? = null,
    val flag: Int = 0,
    val needRun: Boolean = false,
)

/** Drive data for one sync check was read: [taskId] is the operation type (2 = restore). */
class DriveObtainDataEvent(val taskId: Int, val needOpenUi: Boolean) {
    val type: Int get() = taskId
}

class DriveSyncEvent(val success: Boolean)
class SyncCheckEvent(val code: Int = 0)
class LoginAgainEvent(val loginSuc: Boolean)
class InspectionCompletedEvent(val code: Int = 0)
class DeleteEvent(val code: Int = 0)
class FilePermissionGrantedEvent(val code: Int = 0)
class CloudFileRemoved(val code: Int = 0)
object UnusedCloudFileIdsChangedEvent
class FileOperationCheckEvent(val code: Int = 0)
class FileOperateEndEvent(val code: Int = 0)
class ImportSuccessEvent(val code: Int = 0)
class NotifyAlbumMessage(val code: Int = 0)
class RefreshEvent(val code: Int = 0)
class RefreshDataEvent(val code: Int = 0)
class FolderDetailCloseEvent(val code: Int = 0)
class CloseFolderDetailEvent(val code: Int = 0)
class CloseImportEvent(val code: Int = 0)
class NoteFolderChangedEvent(val code: Int = 0)

enum class AnalyticsEvent { IMPORT_OPEN }

// Browser
class BookmarkSavedEvent(val updateNow: Boolean = false)
class BookmarkChangeEvent(val code: Int = 0)
class BookmarkRefreshEvent(val code: Int = 0)
class BrowseBookmarkEvent(val code: Int = 0)
class HistoryUpdateEvent(val code: Int = 0)
class RemoveBrowseHistoryEvent(val code: Int = 0)
class HomeRecommendEvent(val code: Int = 0)
class HomeSearchTypeEvent(val code: Int = 0)
class SearchEvent(val str: String)
/** A page started loading in the browser. */
class PageStartedEvent
class SniffEvent(val type: Int, val path: String)
class StartDetectEvent(val type: Int, val str: String)
class SniffingClipboardEvent(val type: Int, val url: String)
class CancelSniffingClipboardEvent(val code: Int = 0)
