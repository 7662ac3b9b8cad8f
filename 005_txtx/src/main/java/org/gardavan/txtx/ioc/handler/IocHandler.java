/*
 * Turns one matched indicator and its source text into refined indicators.
 */
package org.gardavan.txtx.ioc.handler;

import java.util.List;

import org.gardavan.txtx.ioc.metadata.IocMetadata;

public interface IocHandler {
	List<IocMetadata> handle(IocMetadata ioc, String rawtext);
}
