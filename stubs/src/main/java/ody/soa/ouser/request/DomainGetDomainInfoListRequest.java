// Stand-in for the outside SOA SDK request type of the same name (no registry serves it): only what this project uses.
package ody.soa.ouser.request;

public class DomainGetDomainInfoListRequest {
}
