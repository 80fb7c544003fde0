/*
 * Runnable that, when run, asks the messages repository to fetch the stored message id with the
 * stored status, using a default Realm obtained on the thread that runs it.
 */
package app.config;

import app.messages.data.MessagesRepository;

import io.realm.Realm;

final class MessageStatusTask implements Runnable {
	final String $messageId;
	final int $status;

	MessageStatusTask(String messageId, int status) {
		this.$messageId = messageId;
		this.$status = status;
	}

	@Override
	public final void run() {
		MessagesRepository repository = ServiceLocator.Companion.getMessagesRepository();
		Realm realm = Realm.getDefaultInstance();
		repository.fetchMessage(realm, this.$messageId, this.$status);
	}
}
