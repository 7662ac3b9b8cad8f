/*
 * Kinds an indicator can be; the later group covers concrete observables such as addresses,
 * hashes, wallets and YARA rules.
 */
package org.gardavan.txtx.ioc.metadata;

public enum IocType {
	APT,
	Org,
	Person,
	Technical,
	TechPhrase,
	Tactic,
	TacPhrase,
	Mitigation,
	CVE,
	CNVD,
	CNNVD,

	ASN,
	Mac,
	IpV4,
	IpV6,
	CIDR,
	Domain,
	URL,
	Email,
	Path,
	Software,
	RegKey,
	XMPP,
	SSDEEP,
	GoogleAdsense,
	GoogleAnalyzeTrackerId,
	BitCoin,
	Monero,
	MD5,
	SHA1,
	SHA256,
	SHA512,
	YARA,
	Tool,
	Maleware, ;
}
