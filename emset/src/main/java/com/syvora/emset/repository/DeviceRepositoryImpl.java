/*
 * Implements the custom Device operations directly on MongoOperations. Spring Data joins this
 * class to DeviceRepository through the Impl suffix on the interface name.
 */
package com.syvora.emset.repository;

import com.syvora.emset.model.device.Device;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class DeviceRepositoryImpl implements DeviceCustomRepository {

    @Autowired
    private MongoOperations mongoOperations;

    @Override
    public void upsertById(String deviceId, Update update) {
        // If a document with this _id exists, the update is applied to it. Otherwise a new
        // document is inserted, built from the id plus the update's fields.
        mongoOperations.upsert(Query.query(Criteria.where("_id").is(deviceId)), update, Device.class);
    }

    @Override
    public List<Device> findByDeviceByType(List<String> type) {
        // Returns devices whose info.type is any of the given values. An empty list matches no
        // device.
        return mongoOperations.find(Query.query(Criteria.where("info.type").in(type)), Device.class);
    }

}
