package com.solverel.solverel.distribution;

import com.solverel.solverel.entitlement.EntitlementService;
import com.solverel.solverel.library.model.LibraryModel;
import com.solverel.solverel.utils.SharedPreferencesFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The sign-in of the content viewer, whose distribution server answers as the entitlement server
 * does.
 */
@Singleton
public class DistributionService extends EntitlementService {

    @Inject
    public DistributionService(SharedPreferencesFactory sharedPreferencesFactory, LibraryModel libraryModel) {
        super(sharedPreferencesFactory, libraryModel);
    }
}
