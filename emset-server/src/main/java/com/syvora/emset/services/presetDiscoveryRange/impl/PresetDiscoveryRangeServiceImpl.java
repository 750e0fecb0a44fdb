package com.syvora.emset.services.presetDiscoveryRange.impl;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.AppSetting;
import com.syvora.emset.model.PresetDiscoveryRange;
import com.syvora.emset.repository.PresetDiscoveryRangeRepository;
import com.syvora.emset.services.dao.AppSettingDAO;
import com.syvora.emset.services.presetDiscoveryRange.PresetDiscoveryRangeService;
import com.syvora.emset.util.NetworkUtil;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PresetDiscoveryRangeServiceImpl implements PresetDiscoveryRangeService {
	
	private static final Logger log = LogManager.getLogger(PresetDiscoveryRangeServiceImpl.class);

	@Autowired
	private PresetDiscoveryRangeRepository presetRepository;
	
	@Autowired
	private AppSettingDAO appSettingService;

	@Override
	public List<PresetDiscoveryRange> getAll() {
		return presetRepository.findAll();
	}

	@Override
	public PresetDiscoveryRange create(PresetDiscoveryRange preset) throws Exception {
		// Validate preset name
		validatePresetName(preset.getName());
		
		// Validate ip range
		validateIpRange(preset.getDiscoveryRange());
		
		try {
			// Get current app setting to check if new preset has changed ip range
			AppSetting apsSetting = appSettingService.getOne();
			// The app setting's discovery IP range holds a preset id. findById throws
			// EmSETException when no preset has that id, which the catch below handles.
			PresetDiscoveryRange currentPreset = apsSetting != null ? findById(apsSetting.getDiscoveryIPRange()) : null;
			
			// Mark the ip range as changed when there is no active preset or its range differs from the new one
			if ((currentPreset == null) || (!Objects.equals(preset.getDiscoveryRange(), currentPreset.getDiscoveryRange()))) {
				preset.setIpRangeChanged(true);
			}
		}
		catch (EmSETException e) {
			// Active preset could not be found => treat the ip range as changed
			preset.setIpRangeChanged(true);
		}
		
		return presetRepository.save(preset);
	}
	
	/**
	 * Validate preset name.
	 * @param name
	 * @throws EmSETException
	 */
	private void validatePresetName(String name) throws EmSETException {
		// Names must be unique. Any existing preset with the same name rejects the new one.
		if(!CollectionUtils.isEmpty(presetRepository.findByName(name))){
			String message = String.format(EmsetMessage.M1032.getContent(), name);
			if (log.isInfoEnabled()) {
				log.info(message);
			}
			throw new EmSETException(EmsetMessage.M1032.getNumber(), message);
		}
	}
	
	/**
	 * Validate ip range.
	 * @param ipRange
	 * @throws EmSETException 
	 */
	private void validateIpRange(String ipRange) throws EmSETException {
		// A null range skips validation and is accepted as is.
		if(ipRange != null) {
			// Spaces are removed only for the check. The preset is saved with its range as given.
			ipRange = ipRange.replaceAll(" ", "");
			if(!NetworkUtil.validateIPRange(ipRange)) {
				throw new EmSETException(EmsetMessage.M121.getNumber(), EmsetMessage.M121.getContent());
			}
		}
	}

	@Override
	public PresetDiscoveryRange update(String oldName, PresetDiscoveryRange preset) throws EmSETException {
		// Validate preset name (If user change name, check if name has exist or not. If not => valid new name)
		if(!oldName.equals(preset.getName()))
			validatePresetName(preset.getName());
		
		// Validate ip range (If user change ip data field, check validate, and preset with this new ip range will set IpRangeChanged as True.)
		PresetDiscoveryRange oldPreset = findById(preset.getId());
		// Validation and the changed flag apply only when the range differs from the stored one.
		// Otherwise the incoming preset's flag is saved unchanged.
		if(!Objects.equals(oldPreset.getDiscoveryRange(), preset.getDiscoveryRange())) {
			validateIpRange(preset.getDiscoveryRange());
			preset.setIpRangeChanged(true);
		}
		return presetRepository.save(preset);
	}

	@Override
	public void delete(String name) {
		presetRepository.deleteByName(name);
	}

	@Override
	public void deleteAll() {
		presetRepository.deleteAll();
	}

	@Override
	public List<PresetDiscoveryRange> saveAll(List<PresetDiscoveryRange> presetDiscoveryRanges) {
		return presetRepository.saveAll(presetDiscoveryRanges);
	}

	@Override
	public PresetDiscoveryRange findById(String id) throws EmSETException {
		Optional<PresetDiscoveryRange> preset = presetRepository.findById(id);
		if (preset.isPresent()) {
			return preset.get();
		}
		String failedMessage = String.format(EmsetMessage.M1033.getContent(), id);
		if (log.isInfoEnabled()) {
			log.info(failedMessage);
		}
		throw new EmSETException(EmsetMessage.M1033.getNumber(), failedMessage);
	}
	
	@Override
	public PresetDiscoveryRange createDefault(String discoveryRange) throws Exception {
		// Only the first preset named "default" is updated. update is called with the same old
		// name, so the name-uniqueness check is skipped.
		List<PresetDiscoveryRange> presets = presetRepository.findByName("default");
		if(!CollectionUtils.isEmpty(presets)) {
			PresetDiscoveryRange preset = presets.get(0);
			preset.setDiscoveryRange(discoveryRange);
			return update("default", preset);
		} else {
			PresetDiscoveryRange defaultPreset = new PresetDiscoveryRange();
			defaultPreset.setName("default");
			defaultPreset.setDiscoveryRange(discoveryRange);
			return create(defaultPreset);
		}
	}
	
	@Override
	public PresetDiscoveryRange reset() throws Exception {
		AppSetting appSetting = appSettingService.getOne();
		// Throws if no app setting exists or no preset has the stored id. The preset's
		// ipRangeChanged flag is left as it was.
		PresetDiscoveryRange presetDiscoveryRange = findById(appSetting.getDiscoveryIPRange());
		presetDiscoveryRange.setDiscoveryRange("192.168.39.1-254");
		return presetRepository.save(presetDiscoveryRange);
	}
	
	@Override
	public PresetDiscoveryRange getCurrentRange() throws EmSETException {
		try {
			AppSetting appSetting = appSettingService.getOne();
			return findById(appSetting.getDiscoveryIPRange());
		} catch (Exception e) {
			// "default" is the fallback preset's name, not its id.
			List<PresetDiscoveryRange> presets = presetRepository.findByName("default");
			return findById(presets.isEmpty() ? "default" : presets.get(0).getId());
		}
	}
}
