/*
 * Closed set of navigation events: the private constructor keeps every subclass inside this class.
 * Start, Finish, Retry and Skip carry no data and exist only as single shared instances.
 * GoToNextScreen carries a target screen class and compares by value, so two events naming the
 * same class are equal.
 */
package app.navigation;

public abstract class NavigationEvent {
	//region Nested classes
	public static final class Start extends NavigationEvent {
		/**
		 * The private constructor leaves this as the only instance, so callers can compare these
		 * events by reference.
		 */
		public static final NavigationEvent.Start instance = new Start();

		private Start() {
		}
	}


	public static final class Finish extends NavigationEvent {
		public static final NavigationEvent.Finish instance = new Finish();

		private Finish() {
		}
	}


	public static final class Retry extends NavigationEvent {
		public static final NavigationEvent.Retry instance = new Retry();

		private Retry() {
		}
	}


	public static final class Skip extends NavigationEvent {
		public static final NavigationEvent.Skip instance = new Skip();

		private Skip() {
		}
	}


	public static final class GoToNextScreen extends NavigationEvent {
		//region Properties
		private final Class<?> screenClass;

		public final Class<?> getScreenClass() {
			return screenClass;
		}
		//endregion

		//region Overridden members
		@Override
		public String toString() {
			return "GoToNextScreen(screenClass=" + screenClass + ")";
		}

		@Override
		public int hashCode() {
			Class<?> screen = screenClass;
			// A null screen class hashes to 0, matching equals, under which two null screen
			// classes are equal.
			return screen != null ? screen.hashCode() : 0;
		}

		@Override
		public boolean equals(Object other) {
			// Identity short-cuts to true. Otherwise the other object must be a GoToNextScreen
			// whose screen class is equal, or null when this one is null.
			if (this != other) {
				if (other instanceof NavigationEvent.GoToNextScreen) {
					NavigationEvent.GoToNextScreen otherEvent = (NavigationEvent.GoToNextScreen) other;
					if (screenClass == null ? otherEvent.screenClass == null : screenClass.equals(otherEvent.screenClass)) {
						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		}

		//endregion

		//region Constructors
		public GoToNextScreen(Class<?> screenClass) {
			super();
			this.screenClass = screenClass;
		}
		//endregion
	}

	//endregion


	//region Constructors
	private NavigationEvent() {
	}
	//endregion
}
