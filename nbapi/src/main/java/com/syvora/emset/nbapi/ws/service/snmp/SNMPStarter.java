/*
 * Owns the single SNMPAgent for this service and manages its lifecycle. initialize builds the
 * agent on the configured SNMP port once the bean is created. start launches it, drops the default
 * SNMPv2 MIB objects, reads the SNMP data file as JSON and registers one managed scalar per
 * generated OID. shutdown and isRunning treat a non-null agent session as running, and restart
 * builds a new agent before starting again.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.model.snmp.MyOID;
import com.syvora.emset.model.snmp.SNMPJson;
import com.syvora.emset.util.EnvironmentConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.snmp4j.agent.mo.MOScalar;
import org.springframework.stereotype.Component;

@Component
public class SNMPStarter {
    private static Logger log = LogManager.getLogger(SNMPStarter.class);
    private SNMPAgent agent;
    private SNMPJson snmpJson ;
    @PostConstruct
    public void initialize() {
        try {
            // A construction failure is only logged; the agent field is then left as it was.
            agent = new SNMPAgent("0.0.0.0/" + EnvironmentConfig.pSNMP());
            log.info("SNMP Agent initialized with port " + EnvironmentConfig.pSNMP());
        } catch (Exception e){log.error("Could initialize Agent with port " + EnvironmentConfig.pSNMP()); }
    }

    public void shutdown() {
        // Stopping and unregistering happen only while a session exists, so calling shutdown twice
        // does nothing more the second time.
        if (agent.getSession()!= null) {
            agent.stop();
            agent.unregisterManagedObjects();
        }
        log.info("SNMP is shutting down");
        agent.toString();
    }

    public void start() {
        try {
            agent.start();
            // The stock SNMPv2 MIB objects are removed right after start, so the OIDs registered
            // below are served in their place.
            agent.unregisterManagedObject(agent.getSnmpv2MIB());

            String jsonString ="";
            try {
                File snmpDataFile = new File(EmSETConstants.FILE_SNMP_DATA);
                if (!snmpDataFile.exists()) {
                    // A missing data file is created empty, and the empty string read from it then
                    // skips registration.
                    snmpDataFile.createNewFile();
                }
                jsonString = FileUtils.readFileToString(snmpDataFile);
            }catch (IOException e) {
                log.error("SNMP_data:" + e.getMessage());
                e.printStackTrace();
            }

            if (!jsonString.isEmpty()) {
                snmpJson = new Gson().fromJson(jsonString, SNMPJson.class);
                registerOID(generateOID());
            }
            log.info("Agent has been started!");
        }catch (Exception e) {
            log.error("SNMPStarter start error", e);
        }
    }

    public void restart(){
        if(isRunning()){
            shutdown();
        }
        // initialize builds a fresh agent before start, since shutdown left the old one stopped
        // with its objects unregistered.
        initialize();
        start();
    }

    public ScalarWrapper generateOID() {
        // Read-only name and type entries for each array (array index from 1)
        ScalarWrapper scalarWrapper = new ScalarWrapper();
        for(int i=0; i<snmpJson.getArrayList().size();i++) {
            // Array i gets fixed name and type OIDs with arc i+1, both read-only, matching the
            // prefixes EmsetManagedObject checks.
            scalarWrapper.add(snmpJson.getArrayList(),  "", "name","."+"1.3.6.1.2.1.37.12345.1.1.1."+(i + 1)+".1.0",true);
            scalarWrapper.add(snmpJson.getArrayList(),  "", "type","."+"1.3.6.1.2.1.37.12345.1.1.1."+(i + 1)+".2.0",true);
        }

        for (MyOID oid : snmpJson.getOids()) {
            String url = snmpJson.getUrlByOid(oid.getOid());

            // Bit value 2 of the permission marks a writable OID; for example permission 3 gives
            // 3&2=2 and read-write access, while permission 1 gives 0 and read-only.
            if ((oid.getPermission()&2) > 0) {
                scalarWrapper.add(snmpJson.getArrayList(), url, oid.getName(),oid.getOid(),false);
            } else{
                scalarWrapper.add(snmpJson.getArrayList(), url, oid.getName(),oid.getOid(),true);
            }
        }
        return scalarWrapper;
    }

    public void registerOID(ScalarWrapper scalarWrapper) {
        List<MOScalar> moScalarList = scalarWrapper.getListMOScalar();
        for (MOScalar moScalar : moScalarList) {
            agent.registerManagedObject(moScalar);
        }
    }
    public boolean isRunning(){
        return agent.getSession()!=null;
    }
    public static void main(String[] args) throws InterruptedException {
        SNMPStarter starter = new SNMPStarter();
        starter.initialize();
    }
}
