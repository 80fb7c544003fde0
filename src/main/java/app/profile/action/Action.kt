package app.profile.action

/**
 * What the about screen shows or opens next, sent by [AboutViewModel].
 */
sealed class Action {
    class InitAction(val versionName: String, val siteType: String, val shouldShowSiteType: Boolean) : Action()

    class NavigateAction(val screenClass: Class<*>) : Action()
}
