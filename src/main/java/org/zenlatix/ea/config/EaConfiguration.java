package org.zenlatix.ea.config;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

/** Settings of the app, read from a properties file such as conf/ea.properties.
 *
 *
 */
public class EaConfiguration {
    private final Configuration configuration;

    private EaConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public static EaConfiguration readConfig(final String file)
            throws ConfigurationException {
        return new EaConfiguration(new PropertiesConfiguration(file));
    }

    /** Port of the HTTP server. */
    public int getPort() {
        return configuration.getInt("port");
    }
}
