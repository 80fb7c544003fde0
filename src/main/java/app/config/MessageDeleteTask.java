/*
 * Runnable posted by ServiceLocator.deleteMessages; when run, it passes its stored id list to the
 * messages repository's deleteMessages.
 */
package app.config;

import java.util.ArrayList;

final class MessageDeleteTask implements Runnable {
	final ArrayList $messageIdList;

	MessageDeleteTask(ArrayList messageIdList) {
		this.$messageIdList = messageIdList;
	}

	@Override
	public final void run() {
		ServiceLocator.Companion.getMessagesRepository().deleteMessages(this.$messageIdList);
	}
}
