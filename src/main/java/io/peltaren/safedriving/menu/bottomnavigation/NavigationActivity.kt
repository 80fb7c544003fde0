package io.peltaren.safedriving.menu.bottomnavigation

import io.peltaren.safedriving.activities.BaseActivity

/**
 * The main screen with the bottom navigation, opened once the user is signed in.
 */
open class NavigationActivity : BaseActivity()
