/*
 * Runnable that, when run, asks the messages repository to mark the stored message id as read.
 */
package app.config;

final class MessageReadTask implements Runnable {
	final String $messageId;

	MessageReadTask(String messageId) {
		this.$messageId = messageId;
	}

	@Override
	public final void run() {
		ServiceLocator.Companion.getMessagesRepository().markMessageAsRead(this.$messageId);
	}
}
