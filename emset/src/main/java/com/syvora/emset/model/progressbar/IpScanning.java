package com.syvora.emset.model.progressbar;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Discovery progress of one IP of the range: created when its scan starts, done when it ends.
 */
@Data
@Document(collection = "ipScanning")
public class IpScanning {
    @Id
    private String ip;
    private long createdAt;
    private boolean done;
}
