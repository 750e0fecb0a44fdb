/*
 * Runs an SNMP agent on snmp4j-agent's BaseAgent that answers v1 and v2c requests carrying
 * community "public" and keeps no configuration on disk. A caller constructs it with an address,
 * starts it and adds objects through registerManagedObject. start drives BaseAgent's lifecycle,
 * and BaseAgent in turn calls the hooks overridden below to build the UDP transport, the community
 * table and the access views. The objects recorded by registerManagedObject are what
 * unregisterManagedObjects later removes.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.snmp4j.TransportMapping;
import org.snmp4j.agent.BaseAgent;
import org.snmp4j.agent.CommandProcessor;
import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.ManagedObject;
import org.snmp4j.agent.mo.snmp.SnmpCommunityMIB;
import org.snmp4j.agent.mo.snmp.SnmpNotificationMIB;
import org.snmp4j.agent.mo.snmp.SnmpTargetMIB;
import org.snmp4j.agent.mo.snmp.StorageType;
import org.snmp4j.agent.mo.snmp.VacmMIB;
import org.snmp4j.agent.security.MutableVACM;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.transport.TransportMappings;

/**
 * SNMP v1/v2c agent on one UDP address: community "public" reads every registered object.
 */
public class SNMPAgent extends BaseAgent {

    /**
     * The community a request must carry: addCommunities maps it to SECURITY_NAME, addViews puts
     * that name in GROUP, and GROUP gets READ_VIEW.
     */
    private static final OctetString COMMUNITY = new OctetString("public");
    private static final OctetString SECURITY_NAME = new OctetString("cpublic");
    private static final OctetString GROUP = new OctetString("v1v2group");
    private static final OctetString READ_VIEW = new OctetString("fullReadView");

    private final String address;
    private final List<ManagedObject<?>> managedObjects = new ArrayList<>();

    /**
     * @param address "ip/port", e.g. "0.0.0.0/1610"
     */
    public SNMPAgent(String address) throws IOException {
        // Null boot-counter and config files keep BaseAgent from reading or writing either file.
        super((File) null, (File) null, new CommandProcessor(new OctetString(MPv3.createLocalEngineID())));
        this.address = address;
    }

    /**
     * Initializes the agent and starts listening.
     */
    public void start() throws IOException {
        // init calls hooks such as initTransportMappings, addCommunities and addViews, and run
        // starts listening only on an initialized agent, so this order must hold.
        init();
        finishInit();
        run();
    }

    /**
     * Registers in the default context (null) and records the object for unregisterManagedObjects;
     * a duplicate registration is rethrown as IllegalArgumentException and is not recorded.
     */
    public void registerManagedObject(ManagedObject<?> mo) {
        try {
            server.register(mo, null);
            managedObjects.add(mo);
        } catch (DuplicateRegistrationException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Goes through the group's own unregister call, so managedObjects is left as it was.
     */
    public void unregisterManagedObject(MOGroup moGroup) {
        moGroup.unregisterMOs(server, getContext(moGroup));
    }

    /**
     * Empty because objects arrive later through registerManagedObject rather than during init.
     */
    @Override
    protected void registerManagedObjects() {
    }

    /**
     * Removes every object recorded by registerManagedObject and empties the list, so registering
     * the same objects again does not hit a duplicate.
     */
    @Override
    public void unregisterManagedObjects() {
        for (ManagedObject<?> mo : managedObjects) {
            server.unregister(mo, null);
        }
        managedObjects.clear();
    }

    /**
     * No boots counter file is kept: the agent serves v1/v2c only.
     */
    @Override
    protected int updateEngineBoots() {
        return 0;
    }

    /**
     * Agrees with updateEngineBoots: both report zero boots.
     */
    @Override
    protected int getEngineBoots() {
        return 0;
    }

    /**
     * Empty, so no v3 user is added.
     */
    @Override
    protected void addUsmUser(USM usm) {
    }

    /**
     * Empty, so no notification targets are set up in the agent's MIBs.
     */
    @Override
    protected void addNotificationTargets(SnmpTargetMIB targetMIB, SnmpNotificationMIB notificationMIB) {
    }

    /**
     * Security name "cpublic" joins GROUP for both v1 and v2c; GROUP gets READ_VIEW for reads,
     * with no authentication or privacy, and empty write and notify views; READ_VIEW includes the
     * whole 1.3 subtree.
     */
    @Override
    protected void addViews(VacmMIB vacm) {
        vacm.addGroup(SecurityModel.SECURITY_MODEL_SNMPv1, SECURITY_NAME, GROUP, StorageType.nonVolatile);
        vacm.addGroup(SecurityModel.SECURITY_MODEL_SNMPv2c, SECURITY_NAME, GROUP, StorageType.nonVolatile);
        vacm.addAccess(GROUP, new OctetString(), SecurityModel.SECURITY_MODEL_ANY, SecurityLevel.NOAUTH_NOPRIV,
                MutableVACM.VACM_MATCH_EXACT, READ_VIEW, new OctetString(), new OctetString(), StorageType.nonVolatile);
        vacm.addViewTreeFamily(READ_VIEW, new OID("1.3"), new OctetString(), VacmMIB.vacmViewIncluded,
                StorageType.nonVolatile);
    }

    /**
     * Entry "public2public" maps community "public" to security name "cpublic" in the empty
     * default context, the context registerManagedObject registers in.
     */
    @Override
    protected void addCommunities(SnmpCommunityMIB communityMIB) {
        communityMIB.addSnmpCommunityEntry(new OctetString("public2public"), COMMUNITY, SECURITY_NAME,
                getAgent().getContextEngineID(), new OctetString(), new OctetString(), StorageType.nonVolatile);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initTransportMappings() throws IOException {
        Address addr = GenericAddress.parse(address);
        TransportMapping<? extends Address> tm = TransportMappings.getInstance().createTransportMapping(addr);
        transportMappings = new TransportMapping[] { tm };
    }
}
