/*
 * Stateless Runnable, shared as a single instance, that asks the messages repository for messages
 * through the default Realm, with the flag set to true.
 */
package app.config;

import app.messages.data.MessagesRepository;

import io.realm.Realm;

final class MessagesRefreshTask implements Runnable {
	public static final MessagesRefreshTask INSTANCE = new MessagesRefreshTask();

	@Override
	public final void run() {
		MessagesRepository repository = ServiceLocator.Companion.getMessagesRepository();
		Realm realm = Realm.getDefaultInstance();
		repository.getMessages(realm, true);
	}
}
