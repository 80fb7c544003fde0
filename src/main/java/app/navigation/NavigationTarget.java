/*
 * Closed set of navigation targets, Back, Close and Home. The private constructor limits
 * subclasses to these nested ones, and each is used through its single shared instance.
 */
package app.navigation;

public abstract class NavigationTarget {
	//region Nested classes
	public static final class Back extends NavigationTarget {
		public static final NavigationTarget.Back instance = new Back();

		private Back() {
		}
	}


	public static final class Close extends NavigationTarget {
		public static final NavigationTarget.Close instance = new Close();

		private Close() {
		}
	}


	public static final class Home extends NavigationTarget {
		public static final NavigationTarget.Home instance = new Home();

		private Home() {
		}
	}

	//endregion


	//region Constructors
	private NavigationTarget() {
	}
	//endregion
}
