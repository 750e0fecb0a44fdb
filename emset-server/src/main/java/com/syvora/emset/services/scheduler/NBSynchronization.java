/*
 * Every minute, sends an encrypted sync command to each locally stored NB address over REST and
 * updates the stored address from the one the node reports back. Each SyncMessage carries the
 * shared needUpdate flag and is turned into JSON, Blowfish-encrypted and sent by PUT. A 200 reply
 * is unwrapped into an NBAddress, and if it differs from the stored one the whole list is saved.
 * Errors are logged per node, so one unreachable node does not stop the others.
 */
package com.syvora.emset.services.scheduler;

import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.NBAddress;
import com.syvora.emset.model.SyncMessage;
import com.syvora.emset.services.EmsetService;
import com.syvora.emset.util.Blowfish;
import com.syvora.emset.util.RestCallSupport;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@Configuration
@EnableScheduling
public class NBSynchronization {
	private final static Logger log = LogManager.getLogger(NBSynchronization.class);
	/**
	 * Static, so one value is shared by every instance and thread. Its value goes into each sync
	 * message and is cleared after any node answers with 200, so later nodes in the same pass send
	 * false.
	 */
	public static AtomicBoolean needUpdate = new AtomicBoolean(false);
	@Autowired
	private EmsetService emsetService;
	private RestCallSupport rest = new RestCallSupport(10000L);
	private Blowfish blowfish = new Blowfish();

	/**
	 * fixedDelay starts the next pass 60 s after the previous one finishes, so passes never
	 * overlap.
	 */
	@Scheduled(fixedDelay = 60000L)
	void synchronize() {
		try {
			List<NBAddress> listNBAddress = emsetService.getLocalNBAddress();
			if (!listNBAddress.isEmpty()) {
				for (NBAddress nbAddress : listNBAddress) {
					try {
					String url = "http://" + nbAddress.getIp() + ":" + nbAddress.getP_REST()
							+ "/rest/command";
					SyncMessage syncMessage = new SyncMessage(nbAddress.getIp(), "sync",needUpdate.get());
					String encrypted = blowfish.encrypt(new Gson().toJson(syncMessage));
					APIResponse response = rest.sendPUT(url, encrypted);
					if (response == null) {
						log.error("The requested URL {} can't be reached", url);
						continue;
					} else if (response != null && response.getCode() != 200) {
						log.error("Could not synchronize with NBAPI " + nbAddress.getIp() + ":"
								+ nbAddress.getP_REST());
						continue;
					}

					NBAddress obj = parseNbAddress(response);
					// Keeps the local REST port, so a different port in the reply never triggers a
					// save.
					obj.setP_REST(nbAddress.getP_REST());
					if (!nbAddress.equals(obj)) {
						listNBAddress.set(listNBAddress.indexOf(nbAddress), obj);
						emsetService.saveNBAddress(listNBAddress);
					}
					needUpdate.set(false);
					log.debug("Synchronized with " + nbAddress.getIp() + ":" + nbAddress.getP_REST());
					} catch (Exception e) {
						log.error("Synchronization with " + nbAddress.getIp() + ":" + nbAddress.getP_REST() + " failed", e);
					}
				}
			}
		} catch (Exception e) {
			log.error("Synchronization pass failed", e);
		}
	}

	/**
	 * The NBAddress JSON is the content of the APIResponse the NBAPI answers, not decrypted.
	 */
	private NBAddress parseNbAddress(APIResponse response) {
		return new Gson().fromJson(new Gson().fromJson(response.getContent(), APIResponse.class).getContent(), NBAddress.class);
	}
}
