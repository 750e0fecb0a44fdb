/*
 * MongoDB document in the sysLog collection, holding one received syslog message under a numeric
 * id.
 */
package com.syvora.emset.model.syslog;

import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * One syslog message received from a device.
 */
@Data
@Document(collection = "sysLog")
public class SysLog {
    /**
     * Null until the first save, when SysLogModelListener fills it.
     */
    @Id
    private Long id;
    private String deviceIp;
    private String hostname;
    private int severityLevel;
    private String description;
    private Date time;
}
