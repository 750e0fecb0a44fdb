/*
 * Drives one role through create, duplicate create, update and delete, with a user linked to it,
 * using the role and user DAO implementations in a Spring context that holds only them and the
 * three validator classes. The asserts pin the file layout role/<id>.json under root.folder and
 * how each call signals success, absence or a conflict.
 */
package com.syvora.emset.services.dao.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvora.emset.common.exception.DuplicatedIdentifierException;
import com.syvora.emset.common.exception.IdentifierNotFoundException;
import com.syvora.emset.common.validator.AnnotationValidatorMgr;
import com.syvora.emset.common.validator.EntityValidator;
import com.syvora.emset.common.validator.IdValidator;
import com.syvora.emset.model.User;
import com.syvora.emset.model.security.Role;
import com.syvora.emset.services.dao.RoleDAO;
import com.syvora.emset.services.dao.UserDAO;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class GenericDAOImplTest {

    @TempDir
    Path root;

    @Test
    void roleAndUserFilesAreCreatedFoundUpdatedAndDeleted() throws Exception {
        // Set before the context is built, so the DAO beans it creates can take the temporary
        // folder as their root.
        System.setProperty("root.folder", root.toString());
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
                AnnotationValidatorMgr.class, EntityValidator.class, IdValidator.class, UserDAOImpl.class, RoleDAOImpl.class)) {
            RoleDAO roleDAO = context.getBean(RoleDAO.class);
            UserDAO userDAO = context.getBean(UserDAO.class);

            Role role = new Role();
            role.setName("Operator");
            assertTrue(roleDAO.create(role));
            // The first role in an empty folder gets id 1, written back into the same object by
            // create.
            assertEquals(1, role.getId());
            assertTrue(new File(root.toFile(), "role/1.json").isFile());
            // The object now carries id 1, so creating it again throws instead of overwriting the
            // file.
            assertThrows(DuplicatedIdentifierException.class, () -> roleDAO.create(role));

            User user = new User();
            user.setUsername("op");
            user.setPassword("secret");
            user.setRole(role);
            userDAO.createUser(user);
            // The stored password starts with the $2a$ prefix, so findOne does not give back the
            // plain text secret.
            assertTrue(userDAO.findOne("op").getPassword().startsWith("$2a$"));

            role.setName("Operator 2");
            assertTrue(roleDAO.update(role));
            assertEquals("Operator 2", roleDAO.findOne(1).getName());
            assertEquals("Operator 2", userDAO.findOne("op").getRole().getName());

            assertTrue(roleDAO.delete(role));
            assertNull(roleDAO.findOne(1));
            // A second delete of the same role returns false rather than throwing, while update of
            // a missing id throws.
            assertFalse(roleDAO.delete(role));
            assertThrows(IdentifierNotFoundException.class, () -> roleDAO.update(role));
        }
    }
}
