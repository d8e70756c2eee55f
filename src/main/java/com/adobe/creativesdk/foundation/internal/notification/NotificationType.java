/*
 * Each constant is a key in the notification center's observer map, so it selects its own group of
 * observers. A posted event whose type has no registered observer reaches no one. The constants
 * cover auth, storage selection, upload sessions, search bar, data-source paging, network status
 * and service disconnection.
 */
package com.adobe.creativesdk.foundation.internal.notification;

/**
 * Provides types of raised notification events.
 */
public enum NotificationType implements Notification
{
    AdobeAuthLoginNotification,
    AdobeAuthLoginExternalNotification,
    AdobeAuthLogoutNotification,

    AdobeStorageSelectedAssetAssetCountChangeNotification,
    AdobeStorageSelectedAssetMultiselectModeDidChangeNotification,
    
    CCContainerViewControllerEndRefreshNotification,
    AdobeStorageDataSourceDidLoadNewPageNotification,

    /**
     * The reachability monitor posts this with a status holder in its payload, and the auth
     * session's observer handles it.
     */
    AdobeNetworkStatusChangeNotification,
    
    AdobeStorageLocalAssetUploadSessionStarted,
    AdobeStorageLocalAssetUploadStatusChange,
    AdobeStorageLocalAssetUploadSessionHandleUICancelAction,
    AdobeStorageLocalAssetUploadSessionCancelled,
    AdobeStorageLocalAssetUploadSessionCompleted,

    AdobeStorageUxAssetBrowserGlobalSearchBarOpened,
    AdobeStorageUxAssetBrowserGlobalSearchBarClosed,

    AdobeStorageServiceDisconnectedNotification,

    AdobePhotoCollectionsDataSourceDidLoadNewPageNotification,
    AdobePhotoAssetsDataSourceDidLoadNewPageNotification
}
