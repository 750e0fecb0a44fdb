/*
 * Spring service that stores a DatabaseSequence by passing it to the injected repository.
 */
package com.syvora.emset.services;

import com.syvora.emset.model.DatabaseSequence;
import com.syvora.emset.repository.DatabaseSequencesRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DatabaseSequencesService {

    /**
     * Field injection means this stays null if the class is created with new instead of by Spring.
     */
    @Autowired
    private DatabaseSequencesRepository databaseSequencesRepository;

    /**
     * Does no checks of its own and returns the repository's result rather than the argument.
     */
    public DatabaseSequence save(DatabaseSequence databaseSequence) {
        return databaseSequencesRepository.save(databaseSequence);
    }

}
